package com.vellero.auth;

import java.util.Vector;

/**
 * Stocke les {@code FGAccount}s dans un {@code Vector} static
 * 
 */
public final class AccountStore
{
	/**
	 * All state is static. The private constructor creates the Vector, so getInstance must run
	 * before any static method, or they throw a NullPointerException.
	 */
	private static AccountStore instance = null;
    private static Vector accounts;
    /**
     * -1 means no account is selected.
     */
    private static int selectedIndex = -1;

    private AccountStore()
    {
        accounts = new Vector();
    }

    /**
     * Retourne le compte à l'index donné, ou null si l'index est hors limites
     */
    public static FGAccount getAccount(int i)
    {
        if(i >= 0 && i < accounts.size())
            return (FGAccount)accounts.get(i);
        return null;
    }

    public static AccountStore getInstance()
    {
        if(instance == null)
            instance = new AccountStore();
        return instance;
    }

    /**
     * Remplace le compte par un compte renommé de même Uid, puis sauvegarde la liste
     */
    public static void renameAccount(int accountIndex, String accountName)
    {
        // An index out of range throws here before anything is removed. The Uid is kept and only
        // the name changes.
        String fgsUserId = ((FGAccount) accounts.get(accountIndex)).getFgsUserId();
        accounts.remove(accountIndex);
        accounts.add(accountIndex, new FGAccount(accountName, fgsUserId));
        FgAuthManager.getInstance();
		FgAuthManager.saveAccounts(accounts);
    }

    public static Vector getAccounts()
    {
        return accounts;
    }

    /**
     * Ignore les index hors limites
     */
    public static void setSelectedIndex(int index)
    {
        // Out-of-range indexes leave the selection unchanged.
        if(index < 0 || index >= accounts.size())
            return;
        selectedIndex = index;
    }

    public static int getSelectedIndex()
    {
        return selectedIndex;
    }

    /**
     * Supprime le compte puis sauvegarde la liste
     */
    public static void removeAccount(int accountIndex)
    {
        // selectedIndex follows its account when an earlier one is removed; once it is past the
        // end, the selected getters return null.
        accounts.remove(accountIndex);
        if(accountIndex < selectedIndex)
            selectedIndex--;
 		FgAuthManager.getInstance();
 		FgAuthManager.saveAccounts(accounts);
    }

    public static String getSelectedUid()
    {
    	return (selectedIndex >= 0 && selectedIndex < accounts.size()) ? ((FGAccount)accounts.elementAt(selectedIndex)).getFgsUserId() : null;
    }

    public static String getSelectedName()
    {
    	return (selectedIndex >= 0 && selectedIndex < accounts.size()) ? ((FGAccount)accounts.elementAt(selectedIndex)).getName() : null;
    }

    /**
     * Ajoute le compte s'il n'est pas déjà présent ; le premier compte est sélectionné
     */
    public final void addAccount(FGAccount account)
    {
        // An account with a null Uid or name is ignored, and one matching an existing Uid or name
        // is not added.
        if(account != null && account.getFgsUserId() != null && account.getName() != null)
        {
            boolean addAccount = false;
            for(int i = 0; i < accounts.size(); i++)
                if(((FGAccount)accounts.get(i)).getFgsUserId().compareTo(account.getFgsUserId()) == 0 || ((FGAccount)accounts.get(i)).getName().compareTo(account.getName()) == 0)
                {
                    addAccount = true;
                }

            if(!addAccount)
                accounts.add(account);
        }
        // Runs even when nothing was added: whenever exactly one account is stored, it becomes
        // selected.
        if(accounts.size() == 1)
            setSelectedIndex(0);
    }
}
