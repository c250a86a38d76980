/*
 * Tournament documents for the stand-in's data folder (WS-FORMAT.md), written as
 * tournament-ID-YEAR.xml with the current year.
 *
 * serieA: PONTOS_CORRIDOS, 3 rounds, rodada_atual 2; clubs 101 Alfa, 102 Beta, 103 Gama, 104 Delta
 *   (shields shield101.png...), stadium 11, arbitrator 21 with funcao ARB, fase 100 with group 1;
 *   matches 1001-1006, two per round, each on its own day; 1003 has an escala and an alteracao;
 *   its matches name the fase only, so the teams tab lists every club; classificacao of the four;
 *   scorers of Alfa and Gama (Beta and Delta have none); one own goal by Delta.
 * serieC: fase 310 with Grupo A (301 Leão, 302 Tigre) and Grupo B (303 Urso, 304 Lobo), 2 rounds;
 *   knockout fases 320 Semifinal and 330 Final, each with one group (the knockout pages take the
 *   steps of the team rows, which need a group).
 * cupBrazil: IDA_VOLTA, fases 510 Primeira Fase and 520 Final, each with one group, clubs 501-504.
 * empty: only the info of a tournament: no matches, no table.
 */
package com.meldaro.competicao;

import java.util.Calendar;

final class TournamentData {

	static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

	static final int SERIE_A = 1, SERIE_C = 3, CUP_BRAZIL = 5;

	private TournamentData() {
	}

	static void serieA(AppTestSupport test) throws Exception {
		String clubs = "<clubes>";
		String[] names = { "Alfa - RJ", "Beta - SP", "Gama - MG", "Delta - RS" };
		int[] colours = { 0xC62828, 0x1565C0, 0x2E7D32, 0xF9A825 };
		for (int i = 0; i < 4; i++) {
			clubs += "<clube id=\"" + (101 + i) + "\" nome=\"" + names[i] + "\" escudo=\""
					+ test.image("shield" + (101 + i) + ".png", colours[i]) + "\"/>";
		}
		String scale = "<escala><arbitro id=\"21\" funcao=\"ARB\"/></escala><alteracoes><alteracao atualizacao=\"1\""
				+ " original_estadio=\"Estádio Um\" original_data=\"2013-06-01\" original_hora=\"18:00\" modificada_estadio=\"Estádio Um\""
				+ " modificada_data=\"2013-06-01\" modificada_hora=\"16:00\">Pedido da TV</alteracao></alteracoes>";
		tournament(test, SERIE_A, "PONTOS_CORRIDOS", 3, 2, 100, clubs
				+ "</clubes><estadios><estadio id=\"11\" nome=\"Estádio Um\"/></estadios>"
				+ "<arbitros><arbitro id=\"21\" nome=\"Juiz Um\" uf=\"SP\" foto=\"\"/></arbitros>"
				+ "<funcoes><funcao id=\"ARB\" descricao=\"Árbitro\"/></funcoes>",
				fase(100, "Primeira Fase", 1, 3, "<grupo id=\"1\" nome=\"Único\"/>"),
				match(1001, 1, "2013-05-25 16:00", 101, 2, 102, 1, 100, 0, "")
				+ match(1002, 1, "2013-05-26 18:30", 103, 0, 104, 0, 100, 0, "")
				+ match(1003, 2, "2013-06-01 16:00", 102, 1, 103, 3, 100, 0, scale)
				+ match(1004, 2, "2013-06-02 19:00", 104, 2, 101, 2, 100, 0, "")
				+ match(1005, 3, "2013-06-08 16:00", 101, 1, 103, 0, 100, 0, "")
				+ match(1006, 3, "2013-06-09 18:30", 102, 0, 104, 1, 100, 0, ""),
				"<fase id=\"100\"><grupo id=\"1\">" + team(101, 1, 7, 3, 2, 1, 0, 5, 3) + team(104, 2, 5, 3, 1, 2, 0, 3, 2)
				+ team(103, 3, 4, 3, 1, 1, 1, 3, 2) + team(102, 4, 0, 3, 0, 0, 3, 2, 6) + "</grupo></fase>",
				"<artilharia>" + athlete(901, 101, "Artilheiro", 3) + athlete(902, 101, "Meia", 2) + athlete(903, 103, "Centroavante", 3)
				+ "</artilharia><gols_contra>" + athlete(904, 104, "Zagueiro", 1) + "</gols_contra>");
	}

	static void serieC(AppTestSupport test) throws Exception {
		tournament(test, SERIE_C, "PONTOS_CORRIDOS", 2, 1, 310,
				clubs(301, "Leão - PA", "Tigre - BA", "Urso - SC", "Lobo - GO"),
				fase(310, "Primeira Fase", 1, 2, "<grupo id=\"1\" nome=\"Grupo A\"/><grupo id=\"2\" nome=\"Grupo B\"/>")
				+ fase(320, "Semifinal", 3, 3, "<grupo id=\"1\" nome=\"Chave\"/>")
				+ fase(330, "Final", 4, 4, "<grupo id=\"1\" nome=\"Chave\"/>"),
				match(3001, 1, "2013-07-06 16:00", 301, 1, 302, 0, 310, 1, "")
				+ match(3002, 1, "2013-07-07 16:00", 303, 2, 304, 2, 310, 2, "")
				+ match(3003, 2, "2013-07-13 16:00", 302, 0, 301, 1, 310, 1, "")
				+ match(3004, 2, "2013-07-14 16:00", 304, 0, 303, 1, 310, 2, "")
				+ match(3005, 3, "2013-07-20 16:00", 301, 2, 304, 1, 320, 1, "")
				+ match(3006, 3, "2013-07-21 16:00", 303, 1, 302, 0, 320, 1, "")
				+ match(3007, 4, "2013-07-28 16:00", 301, 3, 303, 2, 330, 1, ""),
				"<fase id=\"310\"><grupo id=\"1\">" + team(301, 1, 6, 2, 2, 0, 0, 2, 0) + team(302, 2, 0, 2, 0, 0, 2, 0, 2)
				+ "</grupo><grupo id=\"2\">" + team(303, 1, 4, 2, 1, 1, 0, 3, 2) + team(304, 2, 1, 2, 0, 1, 1, 2, 3) + "</grupo></fase>", "");
	}

	static void cupBrazil(AppTestSupport test) throws Exception {
		tournament(test, CUP_BRAZIL, "IDA_VOLTA", 0, 0, 520,
				clubs(501, "Norte - AM", "Sul - RS", "Leste - ES", "Oeste - MT"),
				fase(510, "Primeira Fase", 1, 1, "<grupo id=\"1\" nome=\"Chave\"/>")
				+ fase(520, "Final", 2, 2, "<grupo id=\"1\" nome=\"Chave\"/>"),
				match(5001, 1, "2013-04-03 21:50", 501, 1, 502, 0, 510, 1, "")
				+ match(5002, 1, "2013-04-04 21:50", 503, 2, 504, 1, 510, 1, "")
				+ match(5003, 2, "2013-04-17 21:50", 501, 0, 503, 1, 520, 1, ""), "", "");
	}

	/* A document with the info only: the request stores no match and no table */
	static void empty(AppTestSupport test, int id) throws Exception {
		tournament(test, id, "PONTOS_CORRIDOS", 3, 1, 0, "", "", "", "", "");
	}

	private static void tournament(AppTestSupport test, int id, String type, int rounds, int round, int fase,
			String clubsEtc, String fases, String matches, String table, String rest) throws Exception {
		test.write("tournament-" + id + "-" + YEAR + ".xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><competicao><info><tipo_tabela>"
				+ type + "</tipo_tabela><ano>" + YEAR + "</ano><rodadas_total>" + rounds + "</rodadas_total><rodada_atual>" + round
				+ "</rodada_atual><fase_atual>" + fase + "</fase_atual></info>" + clubsEtc + "<fases>" + fases + "</fases><jogos>"
				+ matches + "</jogos><classificacao>" + table + "</classificacao>" + rest + "</competicao>");
	}

	/* Four clubs with codes from first on, without shields, and stadium 11 */
	private static String clubs(int first, String... names) {
		String xml = "<clubes>";
		for (int i = 0; i < names.length; i++) {
			xml += "<clube id=\"" + (first + i) + "\" nome=\"" + names[i] + "\" escudo=\"\"/>";
		}
		return xml + "</clubes><estadios><estadio id=\"11\" nome=\"Estádio Um\"/></estadios>";
	}

	private static String fase(int id, String name, int first, int last, String groups) {
		return "<fase id=\"" + id + "\" nome=\"" + name + "\" rodada_inicial=\"" + first + "\" rodada_final=\"" + last
				+ "\" rodadas=\"" + (last - first + 1) + "\"><grupos>" + groups + "</grupos></fase>";
	}

	/* A match at stadium 11; group 0 leaves cd_grupo out */
	private static String match(int id, int round, String date, int home, int homeGoals, int away, int awayGoals,
			int fase, int group, String inner) {
		return "<jogo id=\"" + id + "\" rodada=\"" + round + "\" data=\"" + date + ":00\" status=\"\" mandante=\"" + home
				+ "\" gol_mandante=\"" + homeGoals + "\" visitante=\"" + away + "\" gol_visitante=\"" + awayGoals
				+ "\" estadio=\"11\" transmissao=\"TV Um\" publico=\"1000\" publico_pagante=\"900\" renda=\"20000\" estatistica=\"0\" cd_fase=\""
				+ fase + (group == 0 ? "" : "\" cd_grupo=\"" + group) + "\">" + inner + "</jogo>";
	}

	private static String team(int club, int pos, int points, int played, int won, int drawn, int lost, int goals, int against) {
		return "<equipe clube=\"" + club + "\" pos=\"" + pos + "\" p=\"" + points + "\" j=\"" + played + "\" v=\"" + won + "\" e=\""
				+ drawn + "\" d=\"" + lost + "\" gp=\"" + goals + "\" gc=\"" + against + "\" sg=\"" + (goals - against)
				+ "\" vm=\"" + won + "\" vv=\"0\" dm=\"" + lost + "\" dv=\"0\" ca=\"" + (pos + 1) + "\" cv=\"" + (pos / 4)
				+ "\" aprov=\"" + (100 * points / (3 * played)) + "\" sobe=\"" + (pos == 1 ? 1 : 0) + "\" desce=\"" + (pos == 4 ? 1 : 0) + "\"/>";
	}

	private static String athlete(int id, int club, String nick, int goals) {
		return "<atleta id=\"" + id + "\" clube=\"" + club + "\" apelido=\"" + nick + "\" nome=\"" + nick + " da Silva\" gols=\"" + goals + "\"/>";
	}
}
