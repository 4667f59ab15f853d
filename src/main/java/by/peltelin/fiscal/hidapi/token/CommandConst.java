package by.peltelin.fiscal.hidapi.token;

/**
 * Fixed payloads of the token protocol.
 */
interface CommandConst {

	/**
	 * Session id under which a session is opened (command 0x34), before the token hands out its
	 * own.
	 */
	byte[] GUEST_SID = {0, 0, 0, 0};

	/**
	 * Payload of the integrity check command (19).
	 */
	byte[] FIC = {};
}
