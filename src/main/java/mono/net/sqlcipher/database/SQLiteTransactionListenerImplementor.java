/*
 * Lets managed code observe database transaction events: each of the three callbacks, begin,
 * commit and rollback, forwards straight to a native method that the static block registers at
 * class load. None of them takes arguments or returns anything, so the managed side learns only
 * which event fired.
 */
package mono.net.sqlcipher.database;

public class SQLiteTransactionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		net.sqlcipher.database.SQLiteTransactionListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onBegin:()V:GetOnBeginHandler:Net.Sqlcipher.Database.ISQLiteTransactionListenerInvoker, GoVelsafenBinding\n" +
			"n_onCommit:()V:GetOnCommitHandler:Net.Sqlcipher.Database.ISQLiteTransactionListenerInvoker, GoVelsafenBinding\n" +
			"n_onRollback:()V:GetOnRollbackHandler:Net.Sqlcipher.Database.ISQLiteTransactionListenerInvoker, GoVelsafenBinding\n" +
			"";
		mono.android.Runtime.register ("Net.Sqlcipher.Database.ISQLiteTransactionListenerImplementor, GoVelsafenBinding", SQLiteTransactionListenerImplementor.class, __md_methods);
	}


	public SQLiteTransactionListenerImplementor ()
	{
		// Subclasses skip this activation because the exact-class check fails for them.
		if (getClass () == SQLiteTransactionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Net.Sqlcipher.Database.ISQLiteTransactionListenerImplementor, GoVelsafenBinding", "", this, new java.lang.Object[] {  });
	}


	public void onBegin ()
	{
		n_onBegin ();
	}

	private native void n_onBegin ();


	public void onCommit ()
	{
		n_onCommit ();
	}

	private native void n_onCommit ();


	public void onRollback ()
	{
		n_onRollback ();
	}

	private native void n_onRollback ();

	/**
	 * Strong references held here last until monodroidClearReferences empties the list.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
