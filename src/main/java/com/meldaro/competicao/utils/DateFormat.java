/*
 * Dates of the feeds and the Portuguese names of the match-list date headers. parseEEEddMMM reads an
 * RSS date ("Sun, 02 Jun 2013 18:05:00 -0300") from the given index on, past its weekday, with English
 * month names whatever the device's locale.
 */
package com.meldaro.competicao.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormat {

	public static final String[] WEEKDAYS_PT = { "Domingo", "Segunda-feira", "Terça-feira", "Quarta-feira",
			"Quinta-feira", "Sexta-feira", "Sábado" };

	public static final String[] MONTHS_PT = { "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho",
			"Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro" };

	public static Date parseEEEddMMM(String text, int start) {
		SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
		return format.parse(text.trim(), new ParsePosition(start));
	}
}
