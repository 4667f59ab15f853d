/*
 * Adapts the SDK service's numeric keyboard AIDL interfaces to plain Java listeners. The two
 * listener setters wrap the app's listener in an AIDL Stub whose methods forward each callback
 * with its arguments unchanged. A pay request is wrapped again, so the app sees NumKeyPayRequest
 * instead of the remote INumKeyPayRequest. Open, close, display, reset and signal calls go
 * straight to the handler; each RemoteException is printed and swallowed, and the signal update
 * reports false.
 */
package com.melmerio.trans.api;

import android.os.Bundle;
import android.os.RemoteException;

import com.melmerio.appsdk.api.interfaces.INumKeyBoardCheckAIDL;
import com.melmerio.appsdk.api.interfaces.INumKeyBoardListener;
import com.melmerio.appsdk.api.interfaces.INumKeyPayRequest;
import com.melmerio.appsdk.client.SdkApi;

public class NumKeyboardApi {
	public interface NumKeyPayRequest 
	{
		public double getAmount();
		/**
		 * Reports whether the transaction is valid.
		 * @param isValid
		 */
		public void displayTransResult(boolean isValid);
	}
	
	public interface NumKeyListener 
	{
		
		public void onKeyDown(int keyCode,String msg);
		public void onKeyUp(int keyCode,String msg);
		public void onDisplayUpdate(String message);
		public void onPayRequest(NumKeyPayRequest Request);
		public void onException(String message);
		public void onAvailable();
		public void onRelease();
	}
	public interface NumKeyCheckListener 
	{
		void onAttach();
	}
	public static void NumKeySetKeyboardListener_Api(final NumKeyListener tmpListener)
	{
		// A null listener returns at once and the handler is never called.
		if(null==tmpListener)
		{
			return;
		}
		try {
			SdkApi.getInstance().getNumKeyBoardHandler().NumKeySetKeyboardListener_Api(new INumKeyBoardListener.Stub() {
				
				@Override
				public void onRelease() throws RemoteException {
					tmpListener.onRelease();
				}
				
				@Override
				public void onPayRequest(final INumKeyPayRequest request) throws RemoteException {
					// A null remote request reaches the app as null, so onPayRequest
					// implementations must accept null.
					if(request==null){tmpListener.onPayRequest(null);return;}
					// The wrapper keeps the remote request, so each displayTransResult or
					// getAmount call makes a new remote call.
					NumKeyPayRequest obj = new NumKeyPayRequest() {
						@Override
						public void displayTransResult(boolean isValid) {
							try {
								// A failure to report the result is only printed; the caller is
								// not told.
								request.displayTransResult(isValid);
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public double getAmount() {
							try {
								// If the remote call fails an exception is thrown, so no amount is
								// reported in place of the real one.
								return request.getAmount();
							} catch (RemoteException e) {
								e.printStackTrace();
								throw new IllegalStateException("Amount unavailable", e);
							}
						}
					};
					tmpListener.onPayRequest(obj);
				}
				
				@Override
				public void onKeyUp(int keyCode, String msg) throws RemoteException {
					tmpListener.onKeyUp(keyCode, msg);
				}
				
				@Override
				public void onKeyDown(int keyCode, String msg) throws RemoteException {
					tmpListener.onKeyDown(keyCode, msg);
				}
				
				@Override
				public void onException(String message) throws RemoteException {
					tmpListener.onException(message);
				}
				
				@Override
				public void onDisplayUpdate(String message) throws RemoteException {
					tmpListener.onDisplayUpdate(message);
				}
				
				@Override
				public void onAvailable() throws RemoteException {
					tmpListener.onAvailable();
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public static void NumKeySetCheckListener_Api(final NumKeyCheckListener tmpListener)
	{
		// Same null rule as NumKeySetKeyboardListener_Api: the handler is not called.
		if(null==tmpListener)
		{
			return;
		}
		try {
			SdkApi.getInstance().getNumKeyBoardHandler().NumKeySetCheckListener_Api(new INumKeyBoardCheckAIDL.Stub() {
				@Override
				public void onAttach() throws RemoteException {
					tmpListener.onAttach();
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public static void NumKeyOpen_Api(Bundle bunlde)
	{
		try {
			// The Bundle is passed to the handler without inspection.
			SdkApi.getInstance().getNumKeyBoardHandler().NumKeyOpen_Api(bunlde);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public static void NumKeyClose_Api()
	{
		try {
			SdkApi.getInstance().getNumKeyBoardHandler().NumKeyClose_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * @param signal
	 * @param value
	 * @return false 表示失败
	 */
	public static boolean NumKeyUpdateKeyboardSignal_Api(int signal,int value)
	{
		boolean result =  false;
		try {
			result =  SdkApi.getInstance().getNumKeyBoardHandler().NumKeyUpdateKeyboardSignal_Api(signal, value);
		} catch (RemoteException e) {
			e.printStackTrace();
			// A false here cannot be told apart from a false reply from the service.
			result = false;
		}
		return result;
	}
	public static void NumKeyDisplayText_Api(String text)
	{
		try {
			SdkApi.getInstance().getNumKeyBoardHandler().NumKeyDisplayText_Api(text);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	public static void NumKeyReset_Api()
	{
		try {
			SdkApi.getInstance().getNumKeyBoardHandler().NumKeyReset_Api();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
