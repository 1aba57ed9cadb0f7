/*
 * Confirmation dialog with chained setters for the contest and paper ids. Confirm builds a Bundle
 * from those ids, the subject id from preferences and fixed title, type and mark values, then
 * starts the paper screen through IntentUtil. The ids are read when the button is clicked, not
 * when the dialog is built, so setters called any time before the click take effect. An id that
 * was never set stays 0. setBeginDate and setEndDate only return the dialog so that calls can be
 * chained.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solvito.hukao.R;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.IntentUtil;

/** Asks before a member goes into a mock contest's paper; confirming opens that paper. */
public class VipGoExamDialog extends Dialog {

    private int examFightId;
    private int paperId;

    public VipGoExamDialog(final Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_vip_go_exam);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Bundle bundle = new Bundle();
                // Read at click time, so it reflects the subject stored in preferences at that
                // moment.
                bundle.putInt("SubjectID", ExamApplication.getSubjectID());
                bundle.putString("DisplayTitle", "模考大赛");
                bundle.putInt("ExamFightId", examFightId);
                bundle.putInt("PaperId", paperId);
                bundle.putInt("ExamType", 37);
                bundle.putString("ParseMark", "PaperResult");
                IntentUtil.startDisplayPapersAcitvity(context, bundle);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; nothing is started.
                dismiss();
            }
        });
    }

    /** The paper decides its own times; the callers' dates (0 for make-ups) are not needed here. */
    public VipGoExamDialog setBeginDate(long beginDate) {
        return this;
    }

    public VipGoExamDialog setEndDate(long endDate) {
        return this;
    }

    public VipGoExamDialog setExamFightId(int examFightId) {
        this.examFightId = examFightId;
        return this;
    }

    public VipGoExamDialog setPaperId(int paperId) {
        this.paperId = paperId;
        return this;
    }
}
