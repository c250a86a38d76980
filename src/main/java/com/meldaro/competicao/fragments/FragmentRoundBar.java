/*
 * Shows a round or stage label with back and forward arrows above the tournaments activity's
 * ViewPager and keeps the label, the arrows and the pager page in step. updateData stores the mode
 * (round number, stage id, or neither), sets the text and arrow visibility, and installs a pager
 * listener. Arrow taps move the pager one page and then call updateData again, while swipes reach
 * the same handlers through that listener without moving the pager a second time. The stored
 * round, stage id and stage list are read back by each later arrow or swipe to pick the new page's
 * label.
 */
package com.meldaro.competicao.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.daos.StepDao;
import com.meldaro.competicao.models.Step;
import com.meldaro.competicao.models.StepGroupTeam;

import java.util.List;

public class FragmentRoundBar extends Fragment {

    private Button buttonRoundLeft, buttonRoundRight;
    private ImageView backImageLeft, nextImageRight;
    private TextView roundStepText;

    private LinearLayout linearLayoutRoundCenter;

    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * -1 means "not in this mode": a round value other than -1 selects round mode and takes
     * priority over stepId.
     */
    private int currentRound = -1;
    private int stepId = -1;
    /**
     * 1-based position of the shown stage in listSteps, recomputed on every stage-mode update.
     */
    private int stepItem = -1;
    private List<StepGroupTeam> listSteps = null;

    public int getCurrentRound() {
        return currentRound;
    }

    public int getStepId() {
        return stepId;
    }

    public int getStepItem() {
        return stepItem;
    }

    public List<StepGroupTeam> getListSteps() {
        return listSteps;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_round_bar, null);

        CBFCompeticao.isTabletDevice(CBFCompeticao.getActivity());

        backImageLeft = (ImageView)view.findViewById(R.id.backImageLeft);
        buttonRoundLeft = (Button)view.findViewById(R.id.buttonRoundLeft);

        roundStepText = (TextView)view.findViewById(R.id.roundText);

        nextImageRight = (ImageView)view.findViewById(R.id.nextImageRight);
        buttonRoundRight = (Button)view.findViewById(R.id.buttonRoundRight);

        buttonRoundLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setOnClickButtonLeft();
            }
        });

        buttonRoundRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOnClickButtonRight();
            }
        });

        // Both branches currently apply the same visibility and centered gravity, so phone and
        // tablet look alike here.
        if (!CBFCompeticao.isTabletDevice(CBFCompeticao.getActivity())) {

            buttonRoundLeft.setVisibility(View.VISIBLE);
            buttonRoundRight.setVisibility(View.VISIBLE);
            backImageLeft.setVisibility(View.VISIBLE);
            nextImageRight.setVisibility(View.VISIBLE);

            roundStepText.setGravity(Gravity.CENTER);

        }else{

            buttonRoundLeft.setVisibility(View.VISIBLE);
            buttonRoundRight.setVisibility(View.VISIBLE);
            backImageLeft.setVisibility(View.VISIBLE);
            nextImageRight.setVisibility(View.VISIBLE);

            roundStepText.setGravity(Gravity.CENTER);

        }

        return  view;
    }

    /**
     * Round mode is chosen when round != -1, stage mode when only stepId != -1, and otherwise the
     * bar is blanked with both arrows hidden. A pager with one page or none also blanks
     * everything. It reads the activity's pager adapter, so it must run after the view is created
     * and the adapter is set.
     */
    public void updateData(int round, List<StepGroupTeam> steps, int stepId) {

        this.currentRound = round;
        this.stepId = stepId;
        this.listSteps = steps;

        if (CBFCompeticao.getTournamentsActivity().getViewPager().getAdapter().getCount() > 1) {

            if (this.currentRound != -1) {

                // Rounds are 1-based and so is the label, e.g. round 3 shows "3ª Rodada".
                roundStepText.setText(String.valueOf(currentRound) + "ª Rodada");

                if (round == 1) {

                    buttonRoundLeft.setVisibility(View.INVISIBLE);
                    backImageLeft.setVisibility(View.INVISIBLE);

                } else {

                    buttonRoundLeft.setVisibility(View.VISIBLE);
                    backImageLeft.setVisibility(View.VISIBLE);
                }


                // The last round equals the page count, so with 10 pages round 10 hides the
                // forward arrow and round 1 hides the back arrow.
                if (round == CBFCompeticao.getTournamentsActivity().getViewPager().getAdapter().getCount()) {

                    buttonRoundRight.setVisibility(View.INVISIBLE);
                    nextImageRight.setVisibility(View.INVISIBLE);

                } else {
                    buttonRoundRight.setVisibility(View.VISIBLE);
                    nextImageRight.setVisibility(View.VISIBLE);
                }

            } else if (this.stepId != -1) {

                if (steps != null && steps.size() > 1) {

                    // Counts from 1 and stops at the matching stage. With stage ids [10, 20, 30]
                    // and stepId 20, stepItem ends at 2 and both arrows stay visible; if no id
                    // matches, stepItem ends at size + 1 and the label is not changed.
                    stepItem = 1;

                    for (StepGroupTeam step : this.listSteps) {

                        if (step.getStep().getId() == stepId) {

                            // A stage with no name is reloaded from StepDao by its id and written
                            // back into the list entry, so later updates find the name already
                            // filled.
                            if (step.getStep().getName() == null || step.getStep().getName().isEmpty()) {

                                step.setStep(StepDao.singleton().getStepId(step.getStep().getId()));
                            }

                            roundStepText.setText(step.getStep().getName());

                            break;
                        }

                        stepItem++;
                    }

                    if (stepItem == 1) {

                        buttonRoundLeft.setVisibility(View.INVISIBLE);
                        backImageLeft.setVisibility(View.INVISIBLE);


                    } else {

                        buttonRoundLeft.setVisibility(View.VISIBLE);
                        backImageLeft.setVisibility(View.VISIBLE);
                    }


                    if (stepItem == listSteps.size()) {

                        buttonRoundRight.setVisibility(View.INVISIBLE);
                        nextImageRight.setVisibility(View.INVISIBLE);


                    } else {

                        buttonRoundRight.setVisibility(View.VISIBLE);
                        nextImageRight.setVisibility(View.VISIBLE);
                    }

                }else{

                    // With zero or one stage the label falls back to the single stage's DAO
                    // record, then to the stage for the tournament's current step code, then to an
                    // empty string, and both arrows are hidden.
                    if (steps != null && steps.size() > 0) {

                        steps.get(0).setStep(StepDao.singleton().getStepId(steps.get(0).getStep().getId()));

                        roundStepText.setText(steps.get(0).getStep().getName());

                    }else{

                        Step currentStep = StepDao.singleton().getStepByCode(CBFCompeticao.getCurrentTournamentsType().getInfo().getCurrentStepCode());

                        if (currentStep != null) {

                            roundStepText.setText(currentStep.getName());

                        }else{

                            roundStepText.setText("");
                        }

                    }

                    buttonRoundLeft.setVisibility(View.INVISIBLE);
                    backImageLeft.setVisibility(View.INVISIBLE);

                    buttonRoundRight.setVisibility(View.INVISIBLE);
                    nextImageRight.setVisibility(View.INVISIBLE);
                }

            } else {

                roundStepText.setText("");

                buttonRoundLeft.setVisibility(View.INVISIBLE);
                backImageLeft.setVisibility(View.INVISIBLE);

                buttonRoundRight.setVisibility(View.INVISIBLE);
                nextImageRight.setVisibility(View.INVISIBLE);

            }

        }else{

            roundStepText.setText("");

            buttonRoundLeft.setVisibility(View.INVISIBLE);
            backImageLeft.setVisibility(View.INVISIBLE);

            buttonRoundRight.setVisibility(View.INVISIBLE);
            nextImageRight.setVisibility(View.INVISIBLE);
        }

        // A new listener is built on each update and replaces the previous one, so its oldPos
        // starts at the page current at this call.
        if (CBFCompeticao.getTournamentsActivity().getViewPager() != null) {

            mPageChangeListener = new ViewPager.OnPageChangeListener() {
            int oldPos = CBFCompeticao.getTournamentsActivity().getViewPager().getCurrentItem();

                @Override
                public void onPageScrollStateChanged(int state) {

                    // Compares the page now shown with the last one seen to tell a forward swipe
                    // from a backward one; no change in page calls nothing.
                    int pos = CBFCompeticao.getTournamentsActivity().getViewPager().getCurrentItem();

                    if (pos > oldPos) {

                        // false because the swipe has already moved the pager; passing true would
                        // move it one extra page.
                        setOnClickButtonRight(false);
                    }else if (pos < oldPos) {

                        setOnClickButtonLeft(false);
                    }
                    oldPos = pos;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int pos) {}
            };

            CBFCompeticao.getTournamentsActivity().getViewPager().setOnPageChangeListener(mPageChangeListener);
        }
    }

    private void setOnClickButtonLeft() {

        setOnClickButtonLeft(true);

    }

    /**
     * With updatePage true the pager is moved back one page first, and the label is then rebuilt
     * from whatever page is current. In round mode page index p maps to round p + 1, e.g. page 0
     * gives round 1.
     */
    private void setOnClickButtonLeft(boolean updatePage) {

        if (updatePage) {

            CBFCompeticao.getTournamentsActivity().getViewPager().setCurrentItem(CBFCompeticao.getTournamentsActivity().getViewPager().getCurrentItem() - 1);
        }

        if (currentRound != -1) {
            updateData(CBFCompeticao.getTournamentsActivity().getViewPager().getCurrentItem() + 1, null, -1);

        }else if (stepId != -1) {

            // Stage mode relies on the list order matching the pager page order, so page index p
            // selects listSteps entry p.
            StepGroupTeam step = listSteps.get(CBFCompeticao.getTournamentsActivity().getViewPager().getCurrentItem());

            updateData(-1, listSteps, step.getStep().getId());

        }
    }

    private void setOnClickButtonRight() {
        setOnClickButtonRight(true);
    }

    /**
     * Mirror of the left handler: moves the pager forward one page when updatePage is true, then
     * rebuilds the label from the current page in the same round or stage mode.
     */
    private void setOnClickButtonRight(boolean updatePage) {

        if (updatePage){

            CBFCompeticao.getTournamentsActivity().getViewPager().setCurrentItem(CBFCompeticao.getTournamentsActivity().getViewPager().getCurrentItem() + 1);
        }

        if (currentRound != -1) {
            updateData(CBFCompeticao.getTournamentsActivity().getViewPager().getCurrentItem() + 1, null, -1);

        }else if (stepId != -1) {

            StepGroupTeam step = listSteps.get(CBFCompeticao.getTournamentsActivity().getViewPager().getCurrentItem());

            updateData(-1, listSteps, step.getStep().getId());

        }
    }
}
