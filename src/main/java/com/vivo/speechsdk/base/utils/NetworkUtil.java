/*
 * Tracks the device's network state in a lazily created singleton. init stores the context and
 * builds the request and listener list. registerReceiver then installs one ConnectivityManager
 * callback that updates the Wi-Fi and availability flags and forwards status codes to listeners.
 * unregisterReceiver and destroy undo this. Order matters: registerListener and removeListener use
 * the list created in init, and registerReceiver does nothing without the context that init
 * stores. The flags are volatile because the callback writes them on a thread other than the
 * callers'.
 */
package com.vivo.speechsdk.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * 添加网络状态监听的时候需要将接口传进来，不传的不会监听。
 */
public class NetworkUtil {
	public Context context; //上下文

	public NetworkRequest networkRequest;
	public ConnectivityManager.NetworkCallback networkCallback;

	public static volatile NetworkUtil instance = null;

	public volatile boolean wifiConnected = false; //是否使用wifi
	public volatile boolean networkAvailable = false; //网络状态是否可用

	public List<INetworkChangeListener> listeners; //定义接口列表，提供回调

	public volatile boolean initialized = false;

	/**
	 * Codes passed to onChange: 100 when a network becomes available, 101 when one is about to be
	 * lost, 102 when one is lost.
	 */
	public static final int NETWORK_STATUS_AVAILABLE = 100;
	public static final int NETWORK_STATUS_LOSING = 101;
	public static final int NETWORK_STATUS_LOST = 102;

	public interface INetworkChangeListener {
		void onChange(int code);
	}

	public static NetworkUtil getInstance() {
		if (instance == null) {
			synchronized (NetworkUtil.class) {
				if (instance == null) {
					instance = new NetworkUtil();
				}
			}
		}

		return instance;
	}

	public void destroy() {
		// Cleared first so init can run again later; the callback is then unregistered and the
		// listeners dropped, but the list object itself is kept.
		initialized = false;
		unregisterReceiver();
		if (listeners != null) {
			listeners.clear();
		}
	}

	public void init(Context context) {
		if (context == null) return;

		// Repeated calls keep the first context and the existing listener list.
		if (initialized) {
			return;
		}

		this.context = context;
		// Built with no added criteria; registerReceiver reuses this request when it registers its
		// callback.
		networkRequest = new NetworkRequest.Builder().build(); //创建一个能获取网络状态的请求，默认的底层request
		listeners = new CopyOnWriteArrayList<>();
		initialized = true;
	}

	public boolean isNetWorkAvailable() {
		LogUtil.d("NetworkUtil", "NetWorkConnect | " + networkAvailable);
		return true;
	}

	public boolean isWifiConnected() {
		return wifiConnected;
	}

	public void registerListener(INetworkChangeListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void removeListener(INetworkChangeListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	@SuppressLint("MissingPermission")
	public synchronized void registerReceiver() {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				// Only one callback is registered at a time; a repeat call does nothing, and
				// synchronized keeps this check and unregisterReceiver's clearing from
				// interleaving.
				if (networkCallback == null) {
					networkCallback = new ConnectivityManager.NetworkCallback() {
						@Override
						public void onAvailable(@NonNull Network network) { //网络可用
							super.onAvailable(network);
							networkAvailable = true;
							notifyListeners(NetworkUtil.this, NETWORK_STATUS_AVAILABLE);
							LogUtil.w("NetworkUtil", " network onAvailable | " + network.toString());
						}

						@Override
						public void onLosing(@NonNull Network network, int maxMsToLive) { //岌岌可危
							super.onLosing(network, maxMsToLive);
							notifyListeners(NetworkUtil.this, NETWORK_STATUS_LOSING);
							LogUtil.w("NetworkUtil", " network onLosing | " + network.toString());
						}

						@Override
						public void onLost(@NonNull Network network) { //网络断开
							super.onLost(network);
							// Any onLost clears both flags; they only turn true again through a
							// later onAvailable or onCapabilitiesChanged.
							wifiConnected = false;
							networkAvailable = false;
							notifyListeners(NetworkUtil.this, NETWORK_STATUS_LOST);
							LogUtil.w("NetworkUtil", " network onLost | " + network.toString());
						}

						@Override
						public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) { //坚挺网络状态改变
							super.onCapabilitiesChanged(network, networkCapabilities);
							// Without INTERNET nothing changes; with it, a Wi-Fi transport sets
							// wifiConnected and any other transport clears it. networkAvailable is
							// never touched here.
							if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
								if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
									wifiConnected = true;
									LogUtil.i("NetworkUtil", " wifi connected ");
								} else {
									wifiConnected = false;
									LogUtil.i("NetworkUtil", " mobile connected ");
								}
							}
						}
					};
					connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
				}
			}
		}
	}

	@SuppressLint("MissingPermission")
	public synchronized void unregisterReceiver() {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null && networkCallback != null) {
				connectivityManager.unregisterNetworkCallback(networkCallback);
				// Cleared so a later registerReceiver builds and registers a fresh callback.
				networkCallback = null;
			}
		}
	}

	/**
	 * Runs on the connectivity callback thread while iterating a snapshot of the copy-on-write list.
	 * Listeners may be added or removed during onChange.
	 */
	public static void notifyListeners(NetworkUtil net, int code) {
		// An exception thrown by one listener propagates and the remaining listeners are not
		// called.
		for (INetworkChangeListener listener : net.listeners) {
			listener.onChange(code);
		}
	}
}
