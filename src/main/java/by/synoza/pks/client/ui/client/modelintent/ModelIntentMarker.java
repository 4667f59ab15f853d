package by.synoza.pks.client.ui.client.modelintent;

/**
 * Пустой класс-маркер.
 */
public class ModelIntentMarker {
}
