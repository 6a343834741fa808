package com.vellero.auth;

import java.util.Vector;

/**
 * Gère la liste des comptes
 */
public class FGAccountList
{
	/**
	 * Lazy singleton. Each method calls AccountStore.getInstance first, which creates the Vector
	 * that the store's static methods read.
	 */
	private static FGAccountList instance = null;
	
	private FGAccountList()
	{
		// no-op
	}
	
	/**
	 * Retourne l'instance de la classe singleton
	 * @return	L'insance de la classe singleton
	 */
	public static FGAccountList getInstance()
	{
		if (instance == null)
			instance = new FGAccountList();
		
		return instance;
	}
	
	/**
	 * Retourne la liste des comptes
	 *
	 * @return la liste des comptes
	 */
	public Vector getAccountList()
	{
		// This is the store's own Vector, so changes made to it reach the store without being
		// saved.
		AccountStore as = AccountStore.getInstance();
		return as.getAccounts();
	}
	
	/**
	 * Retourne un compte via son index
	 *
	 * @param i L'index du compte à récupérer
	 * 
	 * @return L'objet correspondant à l'index ou null si index inexistant
	 */
	public FGAccount getAccountWithIndex(int i)
	{
		AccountStore as = AccountStore.getInstance();
		return as.getAccount(i);
	}
	
	/**
	 * Retourne le nombre de comptes
	 *
	 * @return Le nombre de comptes
	 */
	public int getNumberOfAccounts()
	{
		AccountStore as = AccountStore.getInstance();
		return as.getAccounts().size();
	}
	
	/**
	 * Retourne l'index du compte actuellement selectionné
	 *
	 * @return L'index du compte actuellement selectionné
	 */
	public int getSelectedAccountIndex()
	{
		AccountStore as = AccountStore.getInstance();
		// -1 until an account has been selected.
		return as.getSelectedIndex();
	}
	
	/**
	 * Retourne le nom du compte sélectionné
	 * 
	 * @return Le nom du compte sélectionné
	 */
	public String getSelectedAccountName()
	{
		AccountStore as = AccountStore.getInstance();
		return as.getSelectedName();
	}

	/**
	 * Retourne l'Uid du compte sélectionné
	 * 
	 * @return L'Uid du compte sélectionné
	 */
	public String getSelectedAccountUid()
	{
		AccountStore as = AccountStore.getInstance();
		return as.getSelectedUid();
	}

	/**
	 * Supprime un compte
	 * 
	 * @param i L'index du compte à supprimer
	 */
	public void removeAccountWithIndex(int i)
	{
		AccountStore as = AccountStore.getInstance();
		// An index out of range throws from Vector.remove.
		as.removeAccount(i);
	}

	/**
	 * Renomme un compte
	 * 
	 * @param i L'index du compte à renommer
	 * 
	 * @param name Le nouveau nom du compte
	 */
	public void renameAccountWithIndex(int i, String name)
	{
		AccountStore as = AccountStore.getInstance();
		// An index out of range throws before anything changes.
		as.renameAccount(i, name);
	}
	
	/**
	 * Sélectionne un compte
	 * 
	 * @param i L'index du compte à selectionner
	 */
	public void setSelectedAccountIndex(int i)
	{
		AccountStore as = AccountStore.getInstance();
		// Out-of-range indexes are ignored and the selection stays unchanged.
		as.setSelectedIndex(i);
	}
}
