/*
 * Represents one tournament choice together with the chosen year, area, team, step and group, with
 * -1 or null marking an unset choice. Setting the description is the central step: it matches the
 * text against the app's localized tournament labels, fills in the ID, full name and short name
 * from the app resources, and loads the tournament's Info for the current year through InfoDao.
 * The team name is fetched once through TeamDao on first read and kept until the team ID
 * changes. Set the year before the description, because the Info is looked up only inside
 * setDescription.
 */
package com.meldaro.competicao;

import com.meldaro.competicao.daos.InfoDao;
import com.meldaro.competicao.daos.TeamDao;
import com.meldaro.competicao.models.Info;

public class TournamentsType {

	/**
	 * Set by setDescription to a resource ID, or to -1 when the text matches no tournament; the
	 * constructor leaves it at 0 until setDescription or setID runs.
	 */
	private int ID;
	private int year;
	private int areaID;
	private String description;
	private String name;
	private String shortName;
	private Info info;
	private int teamID;
	private String teamName;
	private int stepID;
	private String stepName;
	private int groupID;
	private String groupName;

	public TournamentsType() {
		// Defaults to the current year, taken as the text of getDateNow with pattern yyyy;
		// parseInt throws if that text is not numeric.
		this.year = Integer.parseInt(CBFCompeticao.getDateNow(CBFCompeticao.FORMAT_YEAR));
		this.areaID = -1;
		this.description = "";
		this.name = "";
		this.shortName = "";
		this.teamID = -1;
		// Null here means the name has not been loaded yet, so getTeamName will fetch it.
		this.teamName = null;
		this.stepID = -1;
		this.stepName = null;
		this.groupID = -1;
		this.groupName = null;
	}

	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getAreaID() {
		return areaID;
	}
	public void setAreaID(int areaID) {
		this.areaID = areaID;
	}
	public String getDescription() {
		return description;
	}
	/**
	 * The comparison uses the localized string resources, so the same tournament gives different
	 * description text in each app language. Each matching branch reads the ID from an integer
	 * resource, the name from the matching Details string and the short name from the short label.
	 */
	public void setDescription(String description) {
		this.description = description;

		if (description != null) {
			if (description.equals(CBFCompeticao.getActivity().getString(R.string.SerieA))) {
				ID = CBFCompeticao.getActivity().getResources().getInteger(R.integer.SerieA_ID);
				name = CBFCompeticao.getActivity().getString(R.string.SerieADetails);
				shortName = CBFCompeticao.getActivity().getString(R.string.SerieA);
			} else if (description.equals(CBFCompeticao.getActivity().getString(R.string.SerieB))) {
				ID = CBFCompeticao.getActivity().getResources().getInteger(R.integer.SerieB_ID);
				name = CBFCompeticao.getActivity().getString(R.string.SerieBDetails);
				shortName = CBFCompeticao.getActivity().getString(R.string.SerieB);
			} else if (description.equals(CBFCompeticao.getActivity().getString(R.string.SerieC))) {
				ID = CBFCompeticao.getActivity().getResources().getInteger(R.integer.SerieC_ID);
				name = CBFCompeticao.getActivity().getString(R.string.SerieCDetails);
				shortName = CBFCompeticao.getActivity().getString(R.string.SerieC);
			} else if (description.equals(CBFCompeticao.getActivity().getString(R.string.SerieD))) {
				ID = CBFCompeticao.getActivity().getResources().getInteger(R.integer.SerieD_ID);
				name = CBFCompeticao.getActivity().getString(R.string.SerieDDetails);
				shortName = CBFCompeticao.getActivity().getString(R.string.SerieD);
			} else if (description.equals(CBFCompeticao.getActivity().getString(R.string.CupBrazil))) {
				ID = CBFCompeticao.getActivity().getResources().getInteger(R.integer.CupBrazil_ID);
				name = CBFCompeticao.getActivity().getString(R.string.CupBrazilDetails);
				shortName = CBFCompeticao.getActivity().getString(R.string.CupBrazil);
			} else if (description.equals(CBFCompeticao.getActivity().getString(R.string.CupBrazilFemale))) {
				ID = CBFCompeticao.getActivity().getResources().getInteger(R.integer.CupBrazilFemale_ID);
				name = CBFCompeticao.getActivity().getString(R.string.CupBrazilFemaleDetails);
				shortName = CBFCompeticao.getActivity().getString(R.string.CupBrazilFemale);
			} else if (description.equals(CBFCompeticao.getActivity().getString(R.string.Sub17))) {
				ID = CBFCompeticao.getActivity().getResources().getInteger(R.integer.Sub17_ID);
				name = CBFCompeticao.getActivity().getString(R.string.Sub17Details);
				shortName = CBFCompeticao.getActivity().getString(R.string.Sub17);
			} else if (description.equals(CBFCompeticao.getActivity().getString(R.string.Sub20))) {
				ID = CBFCompeticao.getActivity().getResources().getInteger(R.integer.Sub20_ID);
				name = CBFCompeticao.getActivity().getString(R.string.Sub20Details);
				shortName = CBFCompeticao.getActivity().getString(R.string.Sub20);
			} else if (description.equals(CBFCompeticao.getActivity().getString(R.string.CupNortheast))) {
				ID = CBFCompeticao.getActivity().getResources().getInteger(R.integer.CupNortheast_ID);
				name = CBFCompeticao.getActivity().getString(R.string.CupNortheastDetails);
				shortName = CBFCompeticao.getActivity().getString(R.string.CupNortheast);
			} else if (description.equals(CBFCompeticao.getActivity().getString(R.string.SerieAFemale))) {
				ID = CBFCompeticao.getActivity().getResources().getInteger(R.integer.SerieAFemale_ID);
				name = CBFCompeticao.getActivity().getString(R.string.SerieAFemaleDetails);
				shortName = CBFCompeticao.getActivity().getString(R.string.SerieAFemale);
			} else if (description.equals(CBFCompeticao.getActivity().getString(R.string.CupGreen))) {
				ID = CBFCompeticao.getActivity().getResources().getInteger(R.integer.CupGreen_ID);
				name = CBFCompeticao.getActivity().getString(R.string.CupGreenDetails);
				shortName = CBFCompeticao.getActivity().getString(R.string.CupGreen);
			} else {
				// An unmatched text resets the ID, name and shortName.
				ID = -1;
				name = "";
				shortName = "";
			}

			// Runs for unmatched text too, looking up Info with ID -1. The year used is the one
			// set at this moment, and a later setYear does not reload this Info.
			info = InfoDao.singleton().getInfoByTournament(ID, year);
		} else {
			// A null description is stored as is and clears both the ID and the Info.
			ID = -1;
			info = null;
		}
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public int getTeamID() {
		return teamID;
	}
	public void setTeamID(int teamID) {
		// Any change of team clears the cached name, so the next read loads the new team's name.
		if (teamID != this.teamID) {
			this.teamName = null;
		}
		this.teamID = teamID;
	}
	public String getTeamName() {
		// Loads the name from TeamDao on first read and caches it, so later reads make no lookup
		// until setTeamID clears it.
		if (this.teamName == null) {
			this.teamName = TeamDao.singleton().getTeamId(teamID).getName();
		}
		return this.teamName;
	}
	public int getStepID() {
		return stepID;
	}
	public void setStepID(int stepID) {
		this.stepID = stepID;
	}
	public String getStepName() {
		return stepName;
	}
	public void setStepName(String stepName) {
		this.stepName = stepName;
	}
	public int getGroupID() {
		return groupID;
	}
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public Info getInfo() {
		return info;
	}

	/**
	 * Replaces the Info that setDescription loaded, until the next setDescription call.
	 */
	public void setInfo(Info info) {
		this.info = info;
	}
}
