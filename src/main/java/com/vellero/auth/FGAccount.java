package com.vellero.auth;

/**
 * Pairs a display name with a Uid. Renaming replaces the object instead of changing it.
 */
public class FGAccount
{
	private String fgsUserId;
    private String name;
    
    public FGAccount(String name, String fgsUserId)
    {
        this.name = name;
        this.fgsUserId = fgsUserId;
    }
    
	/**
	 * Retourne l'Uid du compte
	 * 
	 * @return L'Uid du compte
	 */
    public String getFgsUserId()
    {
    	return fgsUserId;
    }
    
	/**
	 * Retourne le nom du compte
	 * 
	 * @return Le nom du compte
	 */
    public String getName()
    {
    	return name;
    }
    
    @Override
    public final String toString()
    {
        // Name and Uid joined by one space.
        return name + " " + fgsUserId;
    }
}
