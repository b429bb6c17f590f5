package account;

import com.google.gson.Gson;

import app.ticket.k0_2;

import de.db.dbs.zalbevik.registration.survey.SurveyAnswerPresentation;
import de.db.dbs.zalbevik.registration.survey.SurveyQuestionPresentation;
import de.db.dbs.traviolib.internal.asyncworkers.UploadSurveyWorker;
import de.db.dbs.traviolib.internal.remote.survey.dto.SurveyDto;
import de.db.dbs.traviolib.internal.remote.survey.dto.SurveyQuestionDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import work.h0_2;

import qg.Unit;

import survey.SurveyItemDetail;

import ug.Continuation;

import vg.CoroutineSingletons;

import wg.SuspendLambda;

/**
 * Turns the current survey answers into one payload and schedules it as background work. It
 * finishes without suspending.
 */
public final class SurveyUploadCoroutine extends SuspendLambda implements ch.n_2 {

    public final RegistrationViewModel viewModel;

    public SurveyUploadCoroutine(RegistrationViewModel registrationViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = registrationViewModel;
    }

    @Override // ch.n_2
    public final Object T(Object obj, Object obj2) {
        SurveyUploadCoroutine surveyUploadCoroutine = (SurveyUploadCoroutine) create((tj.w_2) obj, (Continuation) obj2);
        Unit unit = Unit.a;
        surveyUploadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SurveyUploadCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        jh.f0_2.c1(obj);
        Gson gson = UploadSurveyWorker.gson;
        RegistrationViewModel registrationViewModel = this.viewModel;
        // Only answers whose isSelected state is true are sent. A question with no selection still
        // goes out, with an empty answer list.
        List questions = (List) registrationViewModel.surveyQuestionsState.getValue();
        k0_2.V0(questions, "<this>");
        Iterable iterable = questions;
        ArrayList<SurveyQuestionDto> questionDtos = new ArrayList<>(rg.s_2.n2(iterable, 10));
        for (SurveyQuestionPresentation question : (Iterable<SurveyQuestionPresentation>) iterable) {
            String name = ((SurveyItemDetail) question.getQuestion()).getName();
            Iterable answers = (Iterable) question.getAnswers();
            ArrayList selectedAnswers = new ArrayList<>();
            for (Object answer : answers) {
                if ((Boolean) ((SurveyAnswerPresentation) answer).isSelected().getValue()) {
                    selectedAnswers.add(answer);
                }
            }
            ArrayList<String> answerNames = new ArrayList<>(rg.s_2.n2(selectedAnswers, 10));
            for (SurveyAnswerPresentation answer : (ArrayList<SurveyAnswerPresentation>) selectedAnswers) {
                answerNames.add(((SurveyItemDetail) answer.getAnswer()).getName());
            }
            questionDtos.add(new SurveyQuestionDto(name, answerNames));
        }
        SurveyDto surveyDto = new SurveyDto(questionDtos);
        j1.r_2 dataBuilder = new j1.r_2(1);
        // The whole survey travels as one JSON string under the key "SurveyDto" in the work input.
        String json = gson.toJson(surveyDto);
        HashMap hashMap = dataBuilder.a;
        hashMap.put("SurveyDto", json);
        km.c_2.a.h("Read survey data builder.", dataBuilder);
        h0_2 requestBuilder = new p4.v_2(UploadSurveyWorker.class);
        requestBuilder.d.add("UploadSurveyWorker");
        p4.h_2 inputData = new p4.h_2(hashMap);
        p4.h_2.b(inputData);
        requestBuilder.c.e = inputData;
        LinkedHashSet triggers = new LinkedHashSet<>();
        p4.u_2 networkType = p4.u_2.CONNECTED;
        k0_2.V0(networkType, "networkType");
        Set triggerSet = rg.v_2.m3(triggers);
        // A connected network is the only constraint; the trigger set is empty.
        p4.e_2 constraints = new p4.e_2(networkType, false, false, false, false, -1L, -1L, triggerSet);
        requestBuilder.c.j = constraints;
        // Failed attempts are retried with an exponential back-off that starts at 30 minutes.
        p4.w_2 workRequest = (p4.w_2) ((p4.v_2) requestBuilder.e(p4.a_2.EXPONENTIAL, 30L, TimeUnit.MINUTES)).b();
        // Enqueued as unique work named UploadSurveyWorker with REPLACE, so a later upload takes
        // the place of one still queued under that name.
        q4.b0_2.d(registrationViewModel.getApplication().getApplicationContext()).c("UploadSurveyWorker", p4.j_2.REPLACE, workRequest);
        return Unit.a;
    }
}
