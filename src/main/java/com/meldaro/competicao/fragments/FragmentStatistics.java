/*
 * Fills a three-column statistics panel for the current tournament's team from local DAOs: table
 * position, points and percentage, home and away wins and losses, draws, goals scored and
 * conceded, yellow and red card counts, and the team's leading scorer. onCreateView binds the text
 * views, sizes the columns and calls updateData, and callers can run updateData again or call
 * clearData to blank every field. Both public methods do nothing until the views have been bound.
 */
package com.meldaro.competicao.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.daos.GoalsProDao;
import com.meldaro.competicao.daos.LeaderBoardDao;
import com.meldaro.competicao.models.GoalsPro;
import com.meldaro.competicao.models.LeaderBoard;

import java.util.List;

public class FragmentStatistics extends Fragment {

    private LinearLayout linearLayoutLeft, linearLayoutRight, linearLayoutCenter;

    private TextView statisticsPositionValue, statisticsPointsValue, statisticsAproveitamentoValue;
    private TextView teamVitoriasCasa, teamVitoriasFora, teamEmpates, teamDerrotasCasa, teamDerrotasFora, teamGoalsPro, teamGoalsAgainst, teamTotalCard, teamYellowCard, teamRedCard;
    private TextView athleteName, athleteGoals;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_statistics, null);

        linearLayoutLeft = (LinearLayout) view.findViewById(R.id.linearLayoutLeft);
        linearLayoutCenter = (LinearLayout) view.findViewById(R.id.linearLayoutCenter);
        linearLayoutRight = (LinearLayout) view.findViewById(R.id.linearLayoutRight);

        statisticsPositionValue = (TextView) view.findViewById(R.id.statisticsPositionValue);
        statisticsPointsValue = (TextView) view.findViewById(R.id.statisticsPointsValue);
        statisticsAproveitamentoValue = (TextView) view.findViewById(R.id.statisticsAproveitamentoValue);

        athleteName = (TextView) view.findViewById(R.id.athleteName);
        athleteGoals = (TextView) view.findViewById(R.id.athleteGoals);

        teamVitoriasCasa = (TextView) view.findViewById(R.id.teamVitoriasCasa);
        teamVitoriasFora = (TextView) view.findViewById(R.id.teamVitoriasFora);
        teamEmpates = (TextView) view.findViewById(R.id.teamEmpates);
        teamDerrotasCasa = (TextView) view.findViewById(R.id.teamDerrotasCasa);
        teamDerrotasFora = (TextView) view.findViewById(R.id.teamDerrotasFora);
        teamGoalsPro = (TextView) view.findViewById(R.id.teamGoalsPro);
        teamGoalsAgainst = (TextView) view.findViewById(R.id.teamGoalsContra);

        teamTotalCard = (TextView) view.findViewById(R.id.teamTotalCard);
        teamYellowCard = (TextView) view.findViewById(R.id.teamYellowCard);
        teamRedCard = (TextView) view.findViewById(R.id.teamRedCard);

        // Each column gets a third of the screen width less one pixel, e.g. 1080 px wide gives 359
        // px per column, so the three fit on one row.
        linearLayoutLeft.getLayoutParams().width = (CBFCompeticao.getDisplayMetrics().widthPixels / 3) - 1;
        linearLayoutCenter.getLayoutParams().width = (CBFCompeticao.getDisplayMetrics().widthPixels / 3) - 1;
        linearLayoutRight.getLayoutParams().width = (CBFCompeticao.getDisplayMetrics().widthPixels / 3) - 1;

        updateData();
        
        return view;
    }

    /**
     * Uses statisticsPositionValue as the marker that onCreateView has run. It also needs both a
     * tournament id and a team id other than -1, and queries by tournament id, year and team id.
     * When no leaderboard row or scorer is found, the matching fields keep whatever text they held
     * before.
     */
    public void updateData() {

        if (statisticsPositionValue != null) {

            if (CBFCompeticao.getCurrentTournamentsType().getID() != -1 && CBFCompeticao.getCurrentTournamentsType().getTeamID() != -1) {

                LeaderBoard leaderBoard = LeaderBoardDao.singleton().getLeaderboardByTournamentsIdTeamId(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao.getCurrentTournamentsType().getYear(), CBFCompeticao.getCurrentTournamentsType().getTeamID());

                if (leaderBoard != null) {

                    statisticsPositionValue.setText(String.valueOf(leaderBoard.getPosicao()));
                    statisticsPointsValue.setText(String.valueOf(leaderBoard.getPontos()));
                    statisticsAproveitamentoValue.setText(String.valueOf(leaderBoard.getAprov()));


                    teamVitoriasCasa.setText(String.valueOf(leaderBoard.getVm()));
                    teamVitoriasFora.setText(String.valueOf(leaderBoard.getVv()));

                    teamEmpates.setText(String.valueOf(leaderBoard.getEmpate()));

                    teamDerrotasCasa.setText(String.valueOf(leaderBoard.getDm()));
                    teamDerrotasFora.setText(String.valueOf(leaderBoard.getDv()));

                    teamGoalsPro.setText(String.valueOf(leaderBoard.getGolsPro()));
                    teamGoalsAgainst.setText(String.valueOf(leaderBoard.getGolsContra()));


                    // Total cards is yellow plus red, e.g. 3 yellow and 1 red show 4.
                    teamTotalCard.setText(String.valueOf(leaderBoard.getCa() + leaderBoard.getCv()));
                    teamYellowCard.setText(String.valueOf(leaderBoard.getCa()));
                    teamRedCard.setText(String.valueOf(leaderBoard.getCv()));
                }

                List<GoalsPro> goalsProList = GoalsProDao.singleton().getGoalsTournamentsIdTeamId(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao.getCurrentTournamentsType().getYear(),  CBFCompeticao.getCurrentTournamentsType().getTeamID());

                // Only the first entry is shown as the team's scorer, and it is skipped when that
                // entry has no team.
                if (goalsProList != null && goalsProList.size() > 0 && goalsProList.get(0).getTeam() != null) {

                    athleteName.setText(goalsProList.get(0).getAthlete().getFullName());
                    athleteGoals.setText(String.valueOf(goalsProList.get(0).getGoals()));
                }

            }

        }

    }

    /**
     * Blanks every field filled by updateData, and is skipped when the views are not yet bound.
     */
    public void clearData() {

        if (statisticsPositionValue != null) {

            statisticsPositionValue.setText("");
            statisticsPointsValue.setText("");
            statisticsAproveitamentoValue.setText("");

            athleteName.setText("");
            athleteGoals.setText("");

            teamVitoriasCasa.setText("");
            teamVitoriasFora.setText("");

            teamEmpates.setText("");

            teamDerrotasCasa.setText("");
            teamDerrotasFora.setText("");

            teamGoalsPro.setText("");
            teamGoalsAgainst.setText("");


            teamTotalCard.setText("");
            teamYellowCard.setText("");
            teamRedCard.setText("");

        }

    }

}
