/*
 * Binder server stub whose subclasses supply getToken and getUserName. The constructor registers
 * this object under the interface descriptor. onTransact answers descriptor queries, and for code
 * 1 or 2 it checks the caller's descriptor, then writes a no-exception header and the token or
 * user name. Other codes fall back to Binder.
 */
package com.melrodor.remote;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteSsoStub extends Binder implements
		RemoteSso {

	public RemoteSsoStub() {
		attachInterface(this, "com.sina.sso.RemoteSSO");
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply,
			int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.sina.sso.RemoteSSO");
			return true;
		}
		case 1: {
			data.enforceInterface("com.sina.sso.RemoteSSO");
			String _result = getToken();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case 2: {
			data.enforceInterface("com.sina.sso.RemoteSSO");
			String _result = getUserName();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

}
