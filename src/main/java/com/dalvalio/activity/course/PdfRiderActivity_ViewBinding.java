/*
 * Connects the views of PdfRiderActivity's layout to its @BindView fields and disconnects them
 * again. Construction looks up each id in the source view, which by default is the window's decor
 * view, and assigns the result to the matching field. unbind clears the target reference and nulls
 * every field, and it may run only once.
 */
package com.dalvalio.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.view.CircularProgressView;

import es.voghdev.pdfviewpager.library.PDFViewPager;

public class PdfRiderActivity_ViewBinding implements Unbinder
{
    private PdfRiderActivity target;

    @UiThread
    public PdfRiderActivity_ViewBinding(PdfRiderActivity target)
    {
        // With no source given, the whole window is searched, so setContentView must have run
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PdfRiderActivity_ViewBinding(PdfRiderActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, so a layout mismatch shows up at bind time; the quoted field name is used in that
        // error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.pdfViewPager = Utils.findRequiredViewAsType(source, R.id.pdfViewPager, "field 'pdfViewPager'", PDFViewPager.class);
        target.llPdfRoot = Utils.findRequiredViewAsType(source, R.id.ll_pdf_root, "field 'llPdfRoot'", LinearLayout.class);
        target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
        target.tvPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'tvPageNumber'", TextView.class);
        target.llPageNumber = Utils.findRequiredViewAsType(source, R.id.ll_page_number, "field 'llPageNumber'", LinearLayout.class);
        target.cpvProgress = Utils.findRequiredViewAsType(source, R.id.cpv_progress, "field 'cpvProgress'", CircularProgressView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.clProgress = Utils.findRequiredViewAsType(source, R.id.cl_progress, "field 'clProgress'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PdfRiderActivity target = this.target;
        // The target is cleared first, so a second unbind fails at this check instead of repeating
        // the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references after unbinding.
        target.ivBack = null;
        target.ivTitlebar = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.pdfViewPager = null;
        target.llPdfRoot = null;
        target.mian = null;
        target.tvPageNumber = null;
        target.llPageNumber = null;
        target.cpvProgress = null;
        target.tvProgress = null;
        target.clProgress = null;
    }
}
