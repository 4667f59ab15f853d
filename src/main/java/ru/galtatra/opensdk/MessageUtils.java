package ru.galtatra.opensdk;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Вспомогательные функции для информационных классов
 */

public class MessageUtils {
	private MessageUtils() {
	}

	/**
	 * Проверить аргементы
	 */
	public static boolean checkArgs(@NonNull BaseRequest request) {
		return request.checkArgs();
	}

	/**
	 * Прочитать параметры из {@link Bundle} в объект запроса
	 *
	 * @param bundle данные из Bundle
	 */
	public static void fromBundle(@NonNull BaseRequest request, Bundle bundle) {
		request.fromBundle(bundle);
	}

	/**
	 * Создать объект запроса по данным из {@code Intent}
	 *
	 * @param intent Intent с информацией запроса
	 */
	public static BaseRequest generateRequest(Intent intent) {
		// A missing command_type reads as 0, which has no case, so null is returned.
		int type = intent.getIntExtra("command_type", 0);

		// Each case must match that class's getType; an unknown type returns null, so callers must
		// check for it.
		switch (type) {
			case 4:
				// getExtras may return null; the readers then fill every field with null or -1.
				return new RefundMsg.Request(intent.getExtras());
			case 5:
				return new SettleMsg.Request(intent.getExtras());
			case 2:
				return new SaleMsg.Request(intent.getExtras());
			case 3:
				return new CancelMsg.Request(intent.getExtras());
			case 6:
				return new CloseDayMsg.Request(intent.getExtras());
			case 7:
				return new CancelLastTransactionMsg.Request(intent.getExtras());
			case 60:
				return new PrintTransMsg.Request(intent.getExtras());
			case 61:
				return new PrintTotalMsg.Request(intent.getExtras());
			case 62:
				return new CheckConnectMsg.Request(intent.getExtras());
			case 64:
				return new ServiceMsg.Request(intent.getExtras());
			case 65:
				return new LogOn.Request(intent.getExtras());
			case 66:
				return new LogOff.Request(intent.getExtras());
			case 63:
				return new LoadKeyMsg.Request(intent.getExtras());
			case 67:
				return new KeyBindingMsg.Request(intent.getExtras());
			default:
				return null;
		}
	}

	/**
	 * Получить тип запроса
	 */
	public static int getType(@NonNull BaseRequest request) {
		return request.getType();
	}

	/**
	 * Получить данные в виде {@code Bundle}
	 *
	 * @param bundle куда сложить параметры из объекта запроса
	 */
	@NonNull
	public static Bundle toBundle(@NonNull BaseRequest request, @NonNull Bundle bundle) {
		// Writes into the caller's Bundle and returns that same object.
		return request.toBundle(bundle);
	}

	/**
	 * Проверить аргументы ответа
	 */
	public static boolean checkArgs(@NonNull BaseResponse response) {
		return response.checkArgs();
	}

	/**
	 * Прочитать параметры из {@link Bundle} в объект ответа
	 *
	 * @param bundle данные из bundle
	 */
	public static void fromBundle(@NonNull BaseResponse response, Bundle bundle) {
		response.fromBundle(bundle);
	}

	/**
	 * Получить тип ответа
	 */
	public static int getType(@NonNull BaseResponse response) {
		return response.getType();
	}

	/**
	 * Получить данные в виде {@code Bundle}
	 *
	 * @param bundle куда сложить параметры из объекта ответа
	 */
	@NonNull
	public static Bundle toBundle(@NonNull BaseResponse response, @NonNull Bundle bundle) {
		return response.toBundle(bundle);
	}
}
