/*
 * Parcelable request that carries a caller identity and options for a speed-up operation across
 * Binder. writeToParcel and readFromParcel, which is reached through the Parcel constructor and
 * CREATOR, must stay in lockstep: caller, five booleans as ints, excluded user ids, excluded
 * package names, reason, extras, then the callback's binder. The callback travels as a strong
 * binder and is rebuilt on the reading side by SpMiscObserverStub.asInterface. The short
 * constructor sets only the caller, so every other field keeps its default of false or null.
 */
package com.sp.sdk.speedup;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.sp.sdk.SpCallerRecord;
import com.sp.sdk.observer.ISpMiscObserver;
import com.sp.sdk.observer.SpMiscObserverStub;
import com.sp.sdk.util.ParcelUtils;

import java.util.Arrays;

public class SpeedUpRequestRecord implements Parcelable {
    public SpCallerRecord caller;
    public boolean needRemoveTask;
    public boolean includeLockedTasks;
    public boolean includeVisibleApps;
    public boolean includePerceptibleApps;
    public boolean showResult;
    public int[] excludedUserId;
    public String[] excludedPkgNames;
    public String reason;
    public Bundle extras;
    public ISpMiscObserver callback;

    public SpeedUpRequestRecord(int uid, int pid, String processName) {
        caller = new SpCallerRecord(uid, pid, processName);
    }

    public SpeedUpRequestRecord(int uid, int pid, String processName, boolean needRemoveTask,
            boolean includeLockedTasks, boolean includeVisibleApps, boolean includePerceptibleApps,
            boolean showResult, int[] excludedUserId, String[] excludedPkgNames,
            String reason, Bundle extras, ISpMiscObserver callback) {
        caller = new SpCallerRecord(uid, pid, processName);
        this.needRemoveTask = needRemoveTask;
        this.includeLockedTasks = includeLockedTasks;
        this.includeVisibleApps = includeVisibleApps;
        this.includePerceptibleApps = includePerceptibleApps;
        this.showResult = showResult;
        this.excludedUserId = excludedUserId;
        this.excludedPkgNames = excludedPkgNames;
        this.reason = reason;
        this.extras = extras;
        this.callback = callback;
    }

    /**
     * Used by CREATOR; every field is taken from the Parcel's current read position.
     */
    public SpeedUpRequestRecord(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedObject writes a presence marker before the object, so a null caller is read
        // back as null.
        dest.writeTypedObject(caller, flags);
        // Booleans are sent as ints and the reader treats only 1 as true, so true becomes 1 and
        // then true again, and false becomes 0 and then false.
        dest.writeInt(needRemoveTask ? 1 : 0);
        dest.writeInt(includeLockedTasks ? 1 : 0);
        dest.writeInt(includeVisibleApps ? 1 : 0);
        dest.writeInt(includePerceptibleApps ? 1 : 0);
        dest.writeInt(showResult ? 1 : 0);
        // A null array is written with length -1, and createIntArray and createStringArray turn
        // that back into null.
        dest.writeIntArray(excludedUserId);
        dest.writeStringArray(excludedPkgNames);
        ParcelUtils.writeString(dest, reason);
        dest.writeBundle(extras);
        // Only the binder is sent, not the interface object; a null callback writes a null binder.
        dest.writeStrongBinder(callback != null ? callback.asBinder() : null);
    }

    /**
     * Reads must mirror writeToParcel field for field. A field added in one method but not at the
     * same position in the other shifts every later read onto the wrong data.
     */
    private void readFromParcel(Parcel in) {
        caller = in.readTypedObject(SpCallerRecord.CREATOR);
        needRemoveTask = in.readInt() == 1;
        includeLockedTasks = in.readInt() == 1;
        includeVisibleApps = in.readInt() == 1;
        includePerceptibleApps = in.readInt() == 1;
        showResult = in.readInt() == 1;
        excludedUserId = in.createIntArray();
        excludedPkgNames = in.createStringArray();
        reason = ParcelUtils.readString(in);
        extras = in.readBundle();
        callback = SpMiscObserverStub.asInterface(in.readStrongBinder());
    }

    public static final Parcelable.Creator<SpeedUpRequestRecord> CREATOR =
        new Parcelable.Creator<SpeedUpRequestRecord>() {
            @Override
            public SpeedUpRequestRecord createFromParcel(Parcel source) {
                return new SpeedUpRequestRecord(source);
            }

            @Override
            public SpeedUpRequestRecord[] newArray(int size) {
                return new SpeedUpRequestRecord[size];
            }
        };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Arrays.toString prints null arrays as "null"; for example, excludedUserId {0, 10}
        // appears as [0, 10].
        sb.append("caller:[").append(caller.toString())
            .append("], needRemoveTask: ").append(needRemoveTask)
            .append(", includeLockedTasks: ").append(includeLockedTasks)
            .append(", includeVisibleApps: ").append(includeVisibleApps)
            .append(", includePerceptibleApps: ").append(includePerceptibleApps)
            .append(", showResult: ").append(showResult)
            .append(", excludedUserId: ").append(Arrays.toString(excludedUserId))
            .append(", excludedPkgNames: ").append(Arrays.toString(excludedPkgNames))
            .append(", reason: ").append(reason)
            .append(", extras: ").append(extras != null ? extras.toString() : "null")
            .append(", callback: ").append(callback);
        return sb.toString();
    }
}
