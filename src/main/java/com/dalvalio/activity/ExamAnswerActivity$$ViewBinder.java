/*
 * Binds an ExamAnswerActivity to its layout by looking up each required view by id in the source
 * and casting it into the matching field on the target. It also wires the post button to the
 * target's onClick through a debouncing listener. unbind clears the view fields again but leaves
 * that click listener in place.
 */
package com.dalvalio.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalvalio.R;

public class ExamAnswerActivity$$ViewBinder<T extends com.dalvalio.activity.ExamAnswerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every view
        // listed here must exist in the inflated layout; castView then converts the view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.tiankong, "field 'tiankong'");
        target.tiankong = finder.castView(view, R.id.tiankong, "field 'tiankong'");
        view = finder.findRequiredView(source, R.id.xuanze, "field 'xuanze'");
        target.xuanze = finder.castView(view, R.id.xuanze, "field 'xuanze'");
        view = finder.findRequiredView(source, R.id.panduan, "field 'panduan'");
        target.panduan = finder.castView(view, R.id.panduan, "field 'panduan'");
        view = finder.findRequiredView(source, R.id.wenda, "field 'wenda'");
        target.wenda = finder.castView(view, R.id.wenda, "field 'wenda'");
        view = finder.findRequiredView(source, R.id.tv_tiankong, "field 'tv_tiankong'");
        target.tv_tiankong = finder.castView(view, R.id.tv_tiankong, "field 'tv_tiankong'");
        view = finder.findRequiredView(source, R.id.tv_xuanze, "field 'tv_xuanze'");
        target.tv_xuanze = finder.castView(view, R.id.tv_xuanze, "field 'tv_xuanze'");
        view = finder.findRequiredView(source, R.id.tv_panduan, "field 'tv_panduan'");
        target.tv_panduan = finder.castView(view, R.id.tv_panduan, "field 'tv_panduan'");
        view = finder.findRequiredView(source, R.id.tv_wenda, "field 'tv_wenda'");
        target.tv_wenda = finder.castView(view, R.id.tv_wenda, "field 'tv_wenda'");
        view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
        target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        // The layout id is view_title, but it is stored in the field named view_titlebar; the
        // description string names the field, not the id.
        view = finder.findRequiredView(source, R.id.view_title, "field 'view_titlebar'");
        target.view_titlebar = finder.castView(view, R.id.view_title, "field 'view_titlebar'");
        view = finder.findRequiredView(source, R.id.btn_post, "method 'onClick'");
        // The debouncing wrapper drops clicks that arrive before an earlier click has been
        // handled, so a rapid double tap on the post button reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the eleven view fields are nulled; the listener set on btn_post in bind stays attached
     * to that view.
     */
    @Override
    public void unbind(T target) {
        target.tiankong = null;
        target.xuanze = null;
        target.panduan = null;
        target.wenda = null;
        target.tv_tiankong = null;
        target.tv_xuanze = null;
        target.tv_panduan = null;
        target.tv_wenda = null;
        target.ll_time = null;
        target.tv_time = null;
        target.view_titlebar = null;
    }
}
