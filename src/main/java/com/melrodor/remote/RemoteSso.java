package com.melrodor.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The single sign-on service that RemoteSsoStub serves (descriptor com.sina.sso.RemoteSSO):
 * transaction 1 answers getToken, 2 getUserName.
 */
public interface RemoteSso extends IInterface {
	public String getToken() throws RemoteException;

	public String getUserName() throws RemoteException;
}
