package md5961bc70d5606cea82f4dc570c0cb142f;

/**
 * Activity peer over the support AppCompatActivity. DrawerActivity_1 and DialogActivity build on it.
 */
public class AppCompatActivity_1
	extends android.support.v7.app.AppCompatActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("Intersoft.Crosslight.Android.v7.AppCompatActivity`1, Intersoft.Crosslight.Android.v7", AppCompatActivity_1.class, __md_methods);
	}


	public AppCompatActivity_1 ()
	{
		super ();
		if (getClass () == AppCompatActivity_1.class)
			mono.android.TypeManager.Activate ("Intersoft.Crosslight.Android.v7.AppCompatActivity`1, Intersoft.Crosslight.Android.v7", "", this, new java.lang.Object[] {  });
	}

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
