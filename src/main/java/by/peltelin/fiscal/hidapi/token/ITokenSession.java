package by.peltelin.fiscal.hidapi.token;

import by.peltelin.crypto.avcj.bake.IllegalMesssageException;
import by.peltelin.crypto.avcj.bake.IncorrectPinException;
import by.peltelin.fiscal.hidapi.shared.DeviceNotConnectedException;

import java.io.IOException;

/**
 * Устройтво в текущем состоянии, интерфейс для доступа к набору команд
 */
interface ITokenSession extends IPacketSender<TokenPacket> {

	/**
	 * Pairs a role number with a PIN for authorize; the role is passed to the secure context as
	 * its user id.
	 */
	final class Authorizible {
		private final int role;
		private final String pinCode;

		public Authorizible(final int role, final String pin) {
			this.role = role;
			this.pinCode = pin;
		}

		public String getPinCode() {
			return pinCode;
		}

		public int getRole() {
			return role;
		}
	}

	/**
	 * Авторизация в устройстве
	 *
	 * @param authorizible - данные для авторизации
	 * @throws DeviceNotConnectedException - если устройство не подключено
	 * @throws FiscalTokenException        - ошибка токена
	 * @throws IncorrectPinException       - неверный пинкод
	 */
	void authorize(Authorizible authorizible)
			throws IOException, DeviceNotConnectedException, FiscalTokenException, IncorrectPinException, IllegalMesssageException;

	/**
	 * Завершает текущий сеанс связи с устройством
	 *
	 * @throws DeviceNotConnectedException - если устройство не подключено
	 * @throws FiscalTokenException        - ошибка токена
	 */
	void close() throws IOException, DeviceNotConnectedException, FiscalTokenException;

	/**
	 * Выполнена ли аутентификация
	 */
	boolean isAuthorized();

	/**
	 * Открыта ли сессия с устройством
	 */
	boolean isOpened();

	/**
	 * Открывает доступ к устройству, без аутентификации
	 *
	 * @throws DeviceNotConnectedException - если устройство не подключено
	 * @throws FiscalTokenException        - ошибка токена
	 */
	void open() throws IOException, DeviceNotConnectedException, FiscalTokenException;

}
