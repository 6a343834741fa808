// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteTransactionListener (the served AAR needs
// Android native code that can't load here): the three transaction callbacks.
package net.sqlcipher.database;

public interface SQLiteTransactionListener {
    void onBegin();

    void onCommit();

    void onRollback();
}
