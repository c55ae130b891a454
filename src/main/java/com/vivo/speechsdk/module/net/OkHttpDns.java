/*
 * Resolves host names for OkHttp by trying an HTTP DNS service first and falling back to the
 * system resolver, with the whole lookup bounded by a timeout. lookup runs each resolution on a
 * new thread and waits up to timeoutMs, turning any failure into UnknownHostException. find starts
 * the same lookup on a shared executor and discards the result, so it can resolve a host ahead of
 * a connection.
 */
package com.vivo.speechsdk.module.net;

import com.vivo.httpdns.HttpDnsService;
import com.vivo.speechsdk.common.thread.ExecutorFactory;
import com.vivo.speechsdk.common.utils.LogUtil;
import com.vivo.speechsdk.module.api.net.IDnsFinder;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

/**
 * 超时机制：
 * DNS 解析在独立线程中进行，超过超时时间仍未返回则抛出 UnknownHostException。
 */

public class OkHttpDns implements Dns, IDnsFinder {

    /**
     * The wait limit for one lookup in milliseconds, fixed at construction.
     */
    private long timeoutMs;
    private static final String TAG = "OkHttpDns";

    public OkHttpDns(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void find(final String hostname) {
        ExecutorFactory.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogUtil.d(TAG, "dns start find | " + hostname);
                            lookup(hostname);
                        } catch (UnknownHostException e) {
                            LogUtil.w(TAG, "TID " + Thread.currentThread().getId(), e);
                        }
                    }
                });
    }

    @Override
    public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
        if (hostname == null) throw new UnknownHostException("hostname == null");
        try {
            FutureTask<List<InetAddress>> futureTask = new FutureTask<>(
                    new Callable<List<InetAddress>>() {
                        @Override
                        public List<InetAddress> call() throws Exception {
                            // Only the first HTTP DNS address is used; getAllByName on an IP
                            // literal returns just that address without a further lookup.
                            String[] ipAddress = queryHttpDnsIps(hostname);
                            if (ipAddress != null && ipAddress.length > 0) {
                                return Arrays.asList(InetAddress.getAllByName(ipAddress[0]));
                            }
                            // An empty or null HTTP DNS answer falls through to the system
                            // resolver.
                            LogUtil.i(TAG, "system default dns ");
                            if (hostname == null) {
                                throw new UnknownHostException("hostname == null");
                            } else {
                                try {
                                    return Arrays.asList(InetAddress.getAllByName(hostname));
                                } catch (NullPointerException npe) {
                                    UnknownHostException unknownHostException =
                                            new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                                    ((UnknownHostException) unknownHostException).initCause(npe);
                                    throw unknownHostException;
                                }
                            }
                        }
                    });

            long s = System.currentTimeMillis();
            Thread thread = new Thread(futureTask);
            thread.setName("DnsThread");
            thread.start();
            // A timeout, an interruption or an error thrown by call() all end up in the catch
            // below, wrapped in UnknownHostException with the original exception as its cause.
            List<InetAddress> list = futureTask.get(timeoutMs, TimeUnit.MILLISECONDS);
            LogUtil.d(TAG, "DNS time | " + (System.currentTimeMillis() - s));
            return list;
        } catch (final Exception e) {
            LogUtil.w(TAG, "lookup error | " + e.getClass().getSimpleName() + " TID " + Thread.currentThread().getId());
            String broken = e.getMessage();
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname + " | " + broken);
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

    /**
     * 先查询httpdns。
     */
    private String[] queryHttpDnsIps(String hostname) {
        String[] ipAddress = null;
        try {
            String methodName = "getIpsByHostSync";
            // Looked up by reflection and invoked with a null receiver, so it only works if
            // getIpsByHostSync is a static method taking one String. If it is missing or throws,
            // the Throwable is logged and null is returned, which sends lookup to the system
            // resolver.
            Method method = HttpDnsService.class.getDeclaredMethod(methodName,
                    String.class);
            ipAddress = (String[]) method.invoke(null, hostname);
            if (ipAddress != null && ipAddress.length > 0) {
                LogUtil.i(TAG, "http dns success | " + hostname);
            } else {
                LogUtil.i(TAG, "http dns null | " + hostname);
            }
        } catch (Throwable e) {
            LogUtil.w(TAG, "http dns failed!!!,error msg is :: " + e.getMessage());
        }
        return ipAddress;
    }
}
