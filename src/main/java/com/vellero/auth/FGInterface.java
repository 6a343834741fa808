package com.vellero.auth;

import android.app.Activity;

/**
 * Facade over FgAuthManager. Each method forwards to its singleton or to its static methods. The
 * void calls have matching success and failure callbacks in FGInterfaceListener.
 */
public class FGInterface
{
	private static FGInterface instance = null;

	/**
	 * Retourne l'instance de la classe singleton
	 * 
	 * @return L'instance de la classe singleton
	 */
	public static FGInterface getInstance()
	{
		// Created on first use.
		if (instance == null) instance = new FGInterface();
		return instance;
	}

	/**
	 * Ajoute un compte
	 * 
	 * @param name Le nom du compte
	 * 
	 * @param publicCode Code public du compte
	 * 
	 * @param pin Pin du compte
	 */
	public void addAccount(String name, String publicCode, String pin)
	{
		// The same pin is passed for both pin arguments of FgAuthManager.addAccount.
		FgAuthManager.getInstance().addAccount(name, publicCode, pin, pin);
	}

	/**
	 * Active l'application avec un code public et un pin
	 * 
	 * @param publicCode Code public du compte
	 * 
	 * @param pin Pin du compte
	 */
	public void activateWithLogin(String publicCode, String pin)
	{
		FgAuthManager.getInstance().activate(publicCode, pin);
	}

	/**
	 * Active l'application a partir d'un code d'activation
	 * 
	 * @param activationCode Code d'activation
	 */
	public void activateWithCode(String activationCode)
	{
		FgAuthManager.getInstance().activateWithCode(activationCode);
	}

	/**
	 * Vérifie un QR code avec un PIN donné
	 * 
	 * @param qrcode Le QR code
	 * 
	 * @param pin PIN de l'utilisateur
	 */
	public void verifyQRC(String qrcode, String pin)
	{
		FgAuthManager.getInstance().verifyQrc(qrcode, pin);
	}

	/**
	 * Génère un QR code pour le PIN donné
	 * @param pin Code PIN de l'utilisateur.
	 * @return Le QR code
	 */
	public byte[] getQRCwithPIN( String pin )
	{
		// Returns the QR code as raw bytes built by the manager for this pin.
		return FgAuthManager.getInstance().generateQrc(pin);
	}

	/**
	 * Vérifie si l'application a déjà été activée
	 * 
	 * @return true si l'application a été activée, sinon false
	 */
	public boolean isActivated()
	{
		// getInstance is called first, as in the methods below, but only the static method's
		// result is returned.
		FgAuthManager.getInstance();
		return FgAuthManager.isActivated();
	}

	/**
	 * Vérifie si une connexion est disponible
	 * 
	 * @return true si une connexion est disponible, sinon false
	 */
	public boolean isConnectionAvailable()
	{
		FgAuthManager.getInstance();
		return FgAuthManager.isNetworkAvailable();
	}

	/**
	 * Force la réactivation de l'application
	 */
	public void forceReactivation()
	{
		FgAuthManager.getInstance();
		// Reactivation is forced by clearing the fid held by FgAuthManager.
		FgAuthManager.clearFid();
	}

	/**
	 * Retourne l'Uid de l'utilisateur
	 * 
	 * @return L'Uid de l'utilisateur
	 */
	public String getFgsUserId()
	{
		FgAuthManager.getInstance();
		// The user Uid is the manager's auth key.
		return FgAuthManager.getAuthKey();
	}

	/**
	 * Retourne l'OTP
	 * 
	 * @return L'OTP
	 */
	public String getOTP()
	{
		FgAuthManager.getInstance();
		return FgAuthManager.getOtp();
	}

	/**
	 * Retourne l'OTP pour un code pin
	 * 
	 * @param pin Code pin de l'utilisateur.
	 * @return L'OTP
	 */
	public String getOTPWithPin( String pin )
	{
		FgAuthManager.getInstance();
		return FgAuthManager.getOtpForPin(pin);
	}

	/**
	 * Indique si l'utilisateur est connecté
	 * @return true si l'utilisateur est connecté, sinon false
	 */
	public boolean isConnected()
	{
		FgAuthManager.getInstance();
		// Connected here means the manager reports itself as not locked.
		return FgAuthManager.isNotLocked();
	}

	/**
	 * Décrypte les données passées en paramètres
	 *
	 * @param data Les données chiffrées
	 * @return Les données déchiffrées
	 */
	public String decryptAES( String data )
	{
		FgAuthManager.getInstance();
		return FgAuthManager.decryptAes(data);
	}
	
	/**
	 * Encrypte les données passées en paramètres
	 *
	 * @param data Les données en clair
	 * @return Les données chiffrées
	 */
	public String encryptAES( String data )
	{
		FgAuthManager.getInstance();
		return FgAuthManager.encryptAes(data);
	}
	
	public void	init(Activity parentActivity, String appKey, String appSecret, String puid)
    {
		FgAuthManager.getInstance().initialize( parentActivity, appKey, appSecret, puid);
    }
	
	public void registerListener(FGInterfaceListener listener)
	{
		FgAuthManager.getInstance().setListener(listener);
	}
}
