/*
 * Reports whether NFC is switched on, querying a vendor binder interface on Vivo devices and
 * returning true for every other manufacturer. It reaches the hidden ServiceManager through
 * reflection and asks the nfc service for a vendor adapter binder. It then reads the on/off state
 * from that adapter. Any failure along the way is recorded, and the default of true is returned.
 */
package com.veldavan.face.nfc.vivo;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.os.Parcel;

import com.veldavan.face.log.RecordService;

import java.lang.reflect.Method;

public class VivoNfcChecker {
    public static boolean isNfcEnabled() {
        // 如果不是Vivo厂商，一律返回true
        if (!android.os.Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            return true;
        }
        // Stays true unless the vendor query finishes, so any failure reads as enabled.
        boolean nfcStatus = true;
        try {
            Class<?> serviceManagerClazz = Class.forName("android.os.ServiceManager");
            @SuppressLint("DiscouragedPrivateApi") Method getServiceMethod = serviceManagerClazz.getDeclaredMethod("getService", String.class);
            // If there is no nfc service, binder is null and the transact call below throws, which
            // the outer catch handles with the result true.
            IBinder binder = (IBinder) getServiceMethod.invoke(null, "nfc");
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("android.nfc.INfcAdapter");
                _data.writeString("vivo");
                // 获取厂商扩展的NFC适配器
                binder.transact(IBinder.FIRST_CALL_TRANSACTION + 5, _data, _reply, 0);
                // Rethrows any exception sent back by the remote side, which ends up in the outer
                // catch.
                _reply.readException();
                binder = _reply.readStrongBinder();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.nfc.IVivoNfcAdapter");
                    // 查询NFC开关状态
                    binder.transact(IBinder.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
                    reply.readException();
                    // Any nonzero int counts as enabled.
                    nfcStatus = reply.readInt() != 0;
                    String status = "No exception end with result: " + nfcStatus;
                } finally {
                    // The inner and outer parcels are recycled in finally blocks, so they are
                    // released even when a transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        } catch (Throwable throwable) {
            // Only records the failure. The method still returns the current nfcStatus, which is
            // true.
            RecordService.getInstance().recordException(throwable);
        }
        return nfcStatus;
    }
}
