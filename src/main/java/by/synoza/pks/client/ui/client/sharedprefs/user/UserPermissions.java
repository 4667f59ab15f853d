/*
 * Holds thirteen boolean permission flags for a user, each with a getter and a setter. Implements
 * Parcelable so instances can cross Android Parcel boundaries. writeToParcel stores each flag as
 * one byte, 1 or 0, and the protected Parcel constructor reads them back in the same fixed order.
 * CREATOR is the factory Android uses to rebuild instances and arrays.
 */
package by.synoza.pks.client.ui.client.sharedprefs.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPermissions implements Parcelable {

    /**
     * Every flag starts false, so a newly built instance grants nothing until its setters run.
     */
    private boolean closeShift = false;
    private boolean deposit = false;
    private boolean withdrawal = false;
    private boolean rollback = false;
    private boolean moneyBack = false;
    private boolean reports = false;
    private boolean credentials = false;
    private boolean catalog = false;
    private boolean openShift = false;
    private boolean settings = false;
    private boolean createUser = false;
    private boolean editUser = false;
    private boolean deleteUser = false;

    public UserPermissions(){

    }

    public boolean isCatalog() {
        return catalog;
    }

    public boolean isCloseShift() {
        return closeShift;
    }

    public boolean isCreateUser() {
        return createUser;
    }

    public boolean isCredentials() {
        return credentials;
    }

    public boolean isDeleteUser() {
        return deleteUser;
    }

    public boolean isDeposit() {
        return deposit;
    }

    public boolean isEditUser() {
        return editUser;
    }

    public boolean isMoneyBack() {

        return moneyBack;
    }

    public boolean isOpenShift() {
        return openShift;
    }

    public boolean isReports() {
        return reports;
    }

    public boolean isRollback() {
        return rollback;
    }

    public boolean isSettings() {
        return settings;
    }

    public boolean isWithdrawal() {
        return withdrawal;
    }

    public void setCatalog(boolean catalog) {
        this.catalog = catalog;
    }

    public void setCloseShift(boolean closeShift) {
        this.closeShift = closeShift;
    }

    public void setCreateUser(boolean createUser) {
        this.createUser = createUser;
    }

    public void setCredentials(boolean credentials) {
        this.credentials = credentials;
    }

    public void setDeleteUser(boolean deleteUser) {
        this.deleteUser = deleteUser;
    }

    public void setDeposit(boolean deposit) {
        this.deposit = deposit;
    }

    public void setEditUser(boolean editUser) {
        this.editUser = editUser;
    }

    public void setMoneyBack(boolean moneyBack) {
        this.moneyBack = moneyBack;
    }

    public void setOpenShift(boolean openShift) {
        this.openShift = openShift;
    }

    public void setReports(boolean reports) {
        this.reports = reports;
    }

    public void setRollback(boolean rollback) {
        this.rollback = rollback;
    }

    public void setSettings(boolean settings) {
        this.settings = settings;
    }

    public void setWithdrawal(boolean withdrawal) {
        this.withdrawal = withdrawal;
    }

    /**
     * Returns 0 because only plain bytes are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel format. openShift is written last although it is declared
     * ninth, and the Parcel constructor must read the flags in exactly this order. Adding a flag
     * means appending it at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes one byte, so true is written as 1 and false as 0.
        dest.writeByte((byte) (closeShift ? 1 : 0));
        dest.writeByte((byte) (deposit ? 1 : 0));
        dest.writeByte((byte) (withdrawal ? 1 : 0));
        dest.writeByte((byte) (rollback ? 1 : 0));
        dest.writeByte((byte) (moneyBack ? 1 : 0));
        dest.writeByte((byte) (reports ? 1 : 0));
        dest.writeByte((byte) (credentials ? 1 : 0));
        dest.writeByte((byte) (catalog ? 1 : 0));
        dest.writeByte((byte) (settings ? 1 : 0));
        dest.writeByte((byte) (createUser ? 1 : 0));
        dest.writeByte((byte) (editUser ? 1 : 0));
        dest.writeByte((byte) (deleteUser ? 1 : 0));
        dest.writeByte((byte) (openShift ? 1 : 0));
    }

    /**
     * Reads the bytes back in write order, and any nonzero byte counts as true. If this order
     * drifts from writeToParcel, the flags are silently swapped rather than rejected, for example
     * deposit would receive the withdrawal byte.
     */
    protected UserPermissions(Parcel in) {
        closeShift = in.readByte() != 0;
        deposit = in.readByte() != 0;
        withdrawal = in.readByte() != 0;
        rollback = in.readByte() != 0;
        moneyBack = in.readByte() != 0;
        reports = in.readByte() != 0;
        credentials = in.readByte() != 0;
        catalog = in.readByte() != 0;
        settings = in.readByte() != 0;
        createUser = in.readByte() != 0;
        editUser = in.readByte() != 0;
        deleteUser = in.readByte() != 0;
        openShift = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by name when unparceling. createFromParcel delegates
     * to the protected constructor.
     */
    public static final Creator<UserPermissions> CREATOR = new Creator<UserPermissions>() {
        @Override
        public UserPermissions createFromParcel(Parcel source) {
            return new UserPermissions(source);
        }

        @Override
        public UserPermissions[] newArray(int size) {
            return new UserPermissions[size];
        }
    };
}
