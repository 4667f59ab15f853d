package by.peltelin.crypto.conscrypt.util;

import by.peltelin.crypto.conscrypt.AvProvider;
import by.peltelin.crypto.conscrypt.NativeCrypto;

public class PKCS11SlotHelper {

    /**
     * Check password for slot.
     * Throws WrongPasswordExtension if the password is not correct,
     * ValidationException if the slot is already authorized or on any other error.
     * @param providerType
     * @param slotId
     * @param password
     */
    public static void checkSlotPassword(String providerType, int slotId, char[] password) throws ValidationException, WrongPasswordExtension {
        // Result codes from the engine: 1 means the password was accepted, -5 a wrong password, -6
        // a slot that is already authorized. Any other value, including 0, ends up as a generic
        // ValidationException carrying the raw code.
        int res = NativeCrypto.ENGINE_stb_check_slot_password(AvProvider.getPKCS11Engine().getContext(), providerType, slotId, password);
        // -5 means incorrect pass
        if (res == 1) {
            return; // pass correct
        } else if (res == -5) {
            throw new WrongPasswordExtension("Wrong password for provider "+providerType+" in slot "+slotId);
        } else if (res == -6) {
            throw new ValidationException("Slot is already authorized");
        } else {
            // Unknown codes still fail, so the caller never gets a silent pass on an unexpected
            // result.
            throw new ValidationException("Internal error code " + res);
        }
    }

    /**
     * Load certificate list from slot
     * @param providerType
     * @param slot
     * @return certificates of the slot
     */
    public static String[] getCertsList(String providerType, int slot) {
        // The native engine context is fetched on every call, so these helpers hold no state of
        // their own and each call goes straight to the engine.
        return NativeCrypto.ENGINE_stb_load_certs_list_ctrl(AvProvider.getPKCS11Engine().getContext(), providerType, slot);
    }

    /**
     * Load slot info from the engine
     * @param providerType
     * @param slotId
     * @return slot info
     */
    public static PKCS11SlotInfo getSlotInfo(String providerType, int slotId) {
        return NativeCrypto.ENGINE_stb_load_slot_info_ctrl(AvProvider.getPKCS11Engine().getContext(), providerType, slotId);
    }

    /**
     * Load slot list from the engine
     * @param providerType
     * @return slot infos of all slots
     */
    public static PKCS11SlotInfo[] getSlotList(String providerType) {
        // The slot list for a provider type comes back from native code in one call; each element
        // is built through the PKCS11SlotInfo constructor.
        return NativeCrypto.ENGINE_stb_load_slot_list_ctrl(AvProvider.getPKCS11Engine().getContext(), providerType);
    }

}
