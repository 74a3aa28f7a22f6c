/*
 * Runs a step-by-step feedback survey in a dialog. The FeedbackModel passed as an argument is
 * flattened into one list of simple, radio and emoji questions, and a row of numbered StepViews
 * tracks progress. Each question type has its own child in a ViewFlipper, and mCurrentStepPosition
 * indexes both the question list and the StepView tags. Next saves a non-empty answer and
 * advances; Done saves the last answer and sends all collected answers through FeedbackPresenter,
 * showing a progress child while it waits. onSendFeedbackSuccess and showErrorMessage handle the
 * outcome, and dismissing the dialog posts a DismissDialogEvent.
 */
package com.ralvevex.app3677.fragment.questions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app3677.R;
import com.ralvevex.app3677.activity.menu.MenuController;
import com.ralvevex.app3677.base.fragment.BasePresenter;
import com.ralvevex.app3677.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app3677.model.feedback.AnswerModel;
import com.ralvevex.app3677.model.feedback.BaseQuestion;
import com.ralvevex.app3677.model.feedback.EmojiQuestion;
import com.ralvevex.app3677.model.feedback.QuestionAnswerBody;
import com.ralvevex.app3677.model.feedback.RadioButtonModel;
import com.ralvevex.app3677.model.feedback.RadioQuestion;
import com.ralvevex.app3677.model.feedback.SimpleQuestion;
import com.ralvevex.app3677.model.feedback.feedbackmodel.FeedbackModel;
import com.ralvevex.app3677.util.ColorButtonHelperKt;
import com.ralvevex.app3677.util.Utils;
import com.ralvevex.app3677.util.extension.CollectionsKt;
import com.ralvevex.app3677.util.extension.android.ActivityKt;
import com.ralvevex.app3677.util.toast.ShowToastHelperKt;
import com.ralvevex.app3677.util.toast.ToastType;
import com.ralvevex.app3677.view.AnimatedDialogFragment;
import com.ralvevex.app3677.view.questions.BaseQuestionView;
import com.ralvevex.app3677.view.questions.EmojiQuestionView;
import com.ralvevex.app3677.view.questions.RadioButtonsQuestionView;
import com.ralvevex.app3677.view.questions.SimpleQuestionView;
import com.ralvevex.app3677.view.questions.StepView;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackDialogFragment extends AnimatedDialogFragment implements FeedbackContract.View {

    public final static String TAG = FeedbackDialogFragment.class.getSimpleName();

    /**
     * Child index of the done button in mActionButtonsViewFlipper, displayed once the last
     * question is reached.
     */
    public static final int DONE_BTN_CHILD = 1;
    /**
     * Child indices in mQuestionsTypeFlipper; they must match the order of the children in the
     * dialog layout, with the progress bar at index 3.
     */
    private static final int RADIO_QUESTION_CHILD = 1;
    private static final int SIMPLE_QUESTION_CHILD = 0;
    private static final int EMOJI_QUESTION_CHILD = 2;
    private static final int PROGRESS_BAR_CHILD = 3;

    /**
     * Argument key under which newInstance stores the FeedbackModel and initQuestions reads it
     * back.
     */
    private static final String QUESTIONS_PREF = "QUESTIONS_PREF";

    private MenuController mMenuController;
    private FeedbackContract.Presenter mPresenter;
    private ViewFlipper mQuestionsTypeFlipper;
    private ViewFlipper mActionButtonsViewFlipper;
    private List<BaseQuestion> mQuestionsList;
    private FeedbackModel mFeedbackModel;
    private int mBrandColor;
    /**
     * Index of the question on screen in mQuestionsList, and also the tag of its StepView; while a
     * send is under way it sits one past the last question.
     */
    private int mCurrentStepPosition;
    private AlertDialog mAlertDialog;
    private Button mNextQuestionBtn;
    private Button mDoneBtn;
    private TextView mSkipTv;
    private View mRoot;

    private LinearLayout mQuestionsLayout;
    private SimpleQuestionView mSimpleQuestionView;
    private RadioButtonsQuestionView mRadioButtonsQuestionView;
    private EmojiQuestionView mEmojiQuestionView;

    /**
     * View of the question on screen; its getAnswer() supplies what Next and Done save, and
     * showErrorMessage flips back to it.
     */
    private BaseQuestionView mCurrentQuestionView;

    /**
     * Answers collected so far, in question order, holding only the non-empty ones.
     */
    private List<QuestionAnswerBody> mQuestionAnswerModels;
    /**
     * Answer count taken just before Done adds the final answer, used to drop that answer again if
     * sending fails.
     */
    private int mAnswersBeforeDone;

    public static FeedbackDialogFragment newInstance(FeedbackModel feedbackModel) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(QUESTIONS_PREF, feedbackModel);
        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
        // Cached here because onCreateDialog uses it for the StepViews and both buttons.
        mBrandColor = mMenuController.getBrandColor();
    }

    @NonNull
    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mRoot = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_questions, null);
        mQuestionsLayout = mRoot.findViewById(R.id.questions_steps_layout);
        mQuestionsTypeFlipper = mRoot.findViewById(R.id.questions_type_flipper);
        mActionButtonsViewFlipper = mRoot.findViewById(R.id.action_buttons_view_flipper);
        mSimpleQuestionView = mRoot.findViewById(R.id.simple_question_view);
        mRadioButtonsQuestionView = mRoot.findViewById(R.id.radio_button_question_view);
        mEmojiQuestionView = mRoot.findViewById(R.id.emoji_question_view);
        mNextQuestionBtn = mRoot.findViewById(R.id.next_question_btn);
        mDoneBtn = mRoot.findViewById(R.id.done_btn);
        mSkipTv = mRoot.findViewById(R.id.skip_tv);

        mNextQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextQuestionClicked();
            }
        });

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDoneBtnClicked();
            }
        });

        mSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping sends nothing, but the dismissal still reaches onDismiss and posts
                // DismissDialogEvent.
                dismiss();
            }
        });

        mPresenter = new FeedbackPresenter(this, mMenuController);
        // Both lists must exist before initQuestions, which fills mQuestionsList and shows the
        // first question.
        mQuestionAnswerModels = new ArrayList<>();
        mQuestionsList = new ArrayList<>();

        initQuestions();

        ColorButtonHelperKt.colorizeButtons(mBrandColor, mNextQuestionBtn, mDoneBtn);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(mRoot);
        mAlertDialog = dialogBuilder.create();
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is already set here because a DialogFragment creates its dialog before its
        // view; the window background is replaced with a transparent one.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Tells subscribers which kind of showing has ended, whether by skip, by success or by any
        // other dismissal.
        EventBus.getDefault().post(new DismissDialogEvent(mFeedbackModel.getTypeOfShow()));
    }

    private void showNextQuestionIfExist() {
        // Advances only if a later question exists. For example, with 3 questions, Next at
        // position 0 moves to 1, and Next at 1 moves to 2, which also brings up the done button;
        // at the last position nothing happens.
        if (mCurrentStepPosition < questionsCount() - 1) {
            mCurrentStepPosition++;
            // Called after the increment, so it marks the question just left as passed.
            setStepViewVisible();
            showQuestion();
            if (mCurrentStepPosition == questionsCount() - 1) {
                mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
            }
        }
    }

    private void showQuestion() {
        // A question of any other type leaves the flipper and mCurrentQuestionView as they were.
        BaseQuestion questionModel = mQuestionsList.get(mCurrentStepPosition);
        if (questionModel instanceof SimpleQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(SIMPLE_QUESTION_CHILD);
            initSimpleQuestion((SimpleQuestion) questionModel);
        } else if (questionModel instanceof RadioQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(RADIO_QUESTION_CHILD);
            initRadioQuestion((RadioQuestion) questionModel);
        } else if (questionModel instanceof EmojiQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(EMOJI_QUESTION_CHILD);
            initEmojiQuestion((EmojiQuestion) questionModel);
        }
    }

    // Marks the step before the current one as passed
    private void setStepViewVisible() {
        ((StepView) mRoot.findViewWithTag(mCurrentStepPosition - 1)).setStepSelected();
    }

    private void initSimpleQuestion(SimpleQuestion simpleQuestion) {
        mSimpleQuestionView.setQuestion(simpleQuestion.getText());
        mCurrentQuestionView = mSimpleQuestionView;
    }

    private void initRadioQuestion(RadioQuestion radioQuestion) {
        List<RadioButtonModel> radioButtonModels = radioQuestion.getRadioButtons();
        mRadioButtonsQuestionView.setQuestion(radioQuestion.getText());
        mRadioButtonsQuestionView.setAnswers(radioButtonModels);
        mCurrentQuestionView = mRadioButtonsQuestionView;
    }

    private void initEmojiQuestion(EmojiQuestion emojiQuestion) {
        mEmojiQuestionView.setQuestion(emojiQuestion.getText());
        mEmojiQuestionView.setAnswers(emojiQuestion.getVariants(), mMenuController.getImageDownloader());
        mCurrentQuestionView = mEmojiQuestionView;
    }

    private void saveAnswer(String answer) {
        // Blank answers are not recorded, so a skipped question adds no body at all.
        if (!Utils.isEmptyOrNullString(answer)) {
            BaseQuestion questionModel = mQuestionsList.get(mCurrentStepPosition);
            // Stays 0 if the question is none of the three known types.
            int questionId = 0;
            if (questionModel instanceof SimpleQuestion) {
                questionId = ((SimpleQuestion) questionModel).getSimpleQuestionId();
            } else if (questionModel instanceof RadioQuestion) {
                questionId = ((RadioQuestion) questionModel).getRadioQuestionId();
            } else if (questionModel instanceof EmojiQuestion) {
                questionId = ((EmojiQuestion) questionModel).getEmojiQuestionId();
            }
            // Each body carries the answer, the question id and the id of the stored account.
            QuestionAnswerBody body = new QuestionAnswerBody(answer, questionId, mMenuController.getAccountManager().restoreAccount().getId());
            mQuestionAnswerModels.add(body);
        }
    }

    @Override
    public void showErrorMessage(@StringRes Integer messageRes, String message) {
        ShowToastHelperKt.showErrorToast(getContext(), messageRes, message);
        // A failed send brings the last question and its buttons back, so it can be sent again or skipped.
        if (mActionButtonsViewFlipper.getVisibility() == View.GONE) {
            // Drops the answer that Done added and copies the rest, since subList is a view backed
            // by the old list. For example, with 2 answers before Done and 3 after saving,
            // truncating back to 2 lets the next Done add the current answer exactly once.
            mQuestionAnswerModels = new ArrayList<>(mQuestionAnswerModels.subList(0, mAnswersBeforeDone));
            // Undoes the increment in onDoneBtnClicked, so the index points at the last question
            // again.
            mCurrentStepPosition--;
            // The question's view comes back as it was left, with the answer still in it.
            mQuestionsTypeFlipper.setDisplayedChild(mQuestionsTypeFlipper.indexOfChild(mCurrentQuestionView));
            mActionButtonsViewFlipper.setVisibility(View.VISIBLE);
            mSkipTv.setVisibility(View.VISIBLE);
            // Re-enables the button that onDoneBtnClicked disabled.
            mDoneBtn.setEnabled(true);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    public void initQuestions() {
        // If no model was passed, no steps or questions are created.
        mFeedbackModel = getArguments().getParcelable(QUESTIONS_PREF);
        if (mFeedbackModel != null) {
            int questionCount = questionsCount();
            for (int index = 0; index < questionCount; index++) {
                // Passes the last index so that only the final step hides its divider.
                addQuestionsSteps(index, questionCount - 1);
            }
            fillQuestionsList();
        }
    }

    private void fillQuestionsList() {
        // This order (simple, radio, emoji) sets the step order; questionsCount sums the same
        // three lists, so its total matches this list's size.
        mQuestionsList.addAll(mFeedbackModel.getSimpleQuestions());
        mQuestionsList.addAll(mFeedbackModel.getRadioQuestions());
        mQuestionsList.addAll(mFeedbackModel.getEmojiQuestions());
        showQuestion();
        // With a single question the done button is shown at once, since Next would have nothing
        // to advance to.
        if (mQuestionsList.size() == 1) {
            mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
        }
    }

    private void addQuestionsSteps(int step, int stepsCount) {
        // Reset on every call, so the start position is 0 once the steps are built.
        mCurrentStepPosition = 0;
        StepView stepView = new StepView(getContext(), mBrandColor);
        // The tag is the boxed 0-based index that setStepViewVisible finds through
        // findViewWithTag, while the number shown is 1-based. For example, 3 questions give tags
        // 0, 1, 2, numbers 1, 2, 3, and dividers after the first two only.
        stepView.setTag(step);
        stepView.setStepNumber(step + 1);
        stepView.setDividerVisibility(step != stepsCount);
        mQuestionsLayout.addView(stepView);
    }

    private int questionsCount() {
        // Recomputed from the model on each call rather than read from mQuestionsList, which lets
        // initQuestions use it before the list is filled.
        return mFeedbackModel.getSimpleQuestions().size() + mFeedbackModel.getRadioQuestions().size() +
                mFeedbackModel.getEmojiQuestions().size();
    }

    @Override
    public void onSendFeedbackSuccess() {
        ShowToastHelperKt.showToast(getContext(), R.string.SEND_FEEDBACK_SUCCESS, ToastType.SUCCESS);
        // Dismissing the dialog also reaches onDismiss, which posts DismissDialogEvent.
        mAlertDialog.dismiss();
    }

    private void onNextQuestionClicked() {
        // The answer is saved before advancing because saveAnswer looks up the question at
        // mCurrentStepPosition.
        saveAnswer(mCurrentQuestionView.getAnswer());
        showNextQuestionIfExist();
        // The simple question's EditText is used to hide the keyboard whichever question type was
        // on screen.
        CommonUtils.hideKeyboard(getActivity(), mSimpleQuestionView.getEditText());
    }

    private void onDoneBtnClicked() {
        // Disabled at once so a second tap cannot send twice; showErrorMessage enables it again.
        mDoneBtn.setEnabled(false);
        // Recorded before saving, so a failed send can roll back to exactly this count.
        mAnswersBeforeDone = mQuestionAnswerModels.size();
        saveAnswer(mCurrentQuestionView.getAnswer());
        boolean isAnswersListEmpty = CollectionsKt.isEmptyOrNullCollection(mQuestionAnswerModels);
        // If no question got an answer, nothing is sent and the dialog simply closes.
        if (!isAnswersListEmpty) {
            mQuestionsTypeFlipper.setDisplayedChild(PROGRESS_BAR_CHILD);
            hideButtons();
            AnswerModel answerModel = new AnswerModel(mQuestionAnswerModels);
            mPresenter.sendFeedback(answerModel);
            // Moves past the last question so setStepViewVisible marks the final step as passed;
            // for example, with 3 questions the position goes from 2 to 3 and the step tagged 2 is
            // marked.
            mCurrentStepPosition++;
            setStepViewVisible();
        } else {
            dismiss();
        }
    }

    private void hideButtons() {
        // GONE rather than INVISIBLE, because showErrorMessage tests for GONE to tell that a send
        // was in progress.
        mActionButtonsViewFlipper.setVisibility(View.GONE);
        mSkipTv.setVisibility(View.GONE);
    }
}
