package by.synoza.pks.client.ui.ui.fragment.intent
