package upgrade;

import app.util.DeviceIdentifier;

import com.vivo.upgradelibrary.common.bean.Identifier;

/** The identifiers the upgrade library may send: the VAID only. */
public final class UpgradeListener extends Identifier {
    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public String getVaid() {
        // The VAID is read from DeviceIdentifier on every call and is not cached here.
        return DeviceIdentifier.getVaid();
    }

    @Override
    public String getAaid() {
        return "";
    }

    @Override
    public boolean getGaidLimited() {
        return false;
    }
}
