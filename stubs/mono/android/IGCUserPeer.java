// Stand-in for the managed runtime's peer interface (a host program, not rebuilt here).
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
