/*
 * A coroutine body that reads the survey questions held by a RegistrationViewModel and turns each
 * one into a SurveyQuestionDto holding the question's name and the names of its selected answers.
 * It serialises the list to JSON with the Gson instance of UploadSurveyWorker and puts it under
 * the key "SurveyDto" in WorkManager input data. It then enqueues a one-time UploadSurveyWorker
 * request that needs a connected network and backs off exponentially from 30 minutes. The body
 * never suspends: it runs straight through and returns Unit. The upload itself happens later, in
 * the worker, and not in this coroutine.
 */
package account;

import com.google.gson.Gson;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import de.db.dbs.zalbevik.registration.survey.SurveyAnswerPresentation;
import de.db.dbs.zalbevik.registration.survey.SurveyQuestionPresentation;
import de.db.dbs.traviolib.internal.asyncworkers.UploadSurveyWorker;
import de.db.dbs.traviolib.internal.remote.survey.dto.SurveyDto;
import de.db.dbs.traviolib.internal.remote.survey.dto.SurveyQuestionDto;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import item.SurveyItem;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SurveyUploadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final RegistrationViewModel viewModel;

    public SurveyUploadCoroutine(RegistrationViewModel registrationViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = registrationViewModel;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance for this scope and continuation and runs its body at once,
        // returning Unit whatever the body returns.
        SurveyUploadCoroutine surveyUploadCoroutine = (SurveyUploadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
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
        // If the coroutine was resumed with a failure, that failure is rethrown here before any
        // work starts.
        ResultKt.throwOnFailure(obj);
        Gson gson = UploadSurveyWorker.gson;
        RegistrationViewModel registrationViewModel = this.viewModel;
        // The current list of questions; a null value makes the next check throw.
        List questions = (List) registrationViewModel.getSurveyQuestions().getValue();
        Intrinsics.checkNotNullParameter(questions, "<this>");
        Iterable iterable = questions;
        // Pre-sizes the list to the number of questions, or to 10 when the size is unknown.
        ArrayList<SurveyQuestionDto> questionDtos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (SurveyQuestionPresentation question : (Iterable<SurveyQuestionPresentation>) iterable) {
            String name = question.getQuestion().getName();
            Iterable answers = (Iterable) question.getAnswers();
            ArrayList selectedAnswers = new ArrayList<>();
            // Only selected answers are kept. For example, a question whose second of three
            // answers is selected gives a DTO with that one answer's name, and a question with
            // none selected gives an empty list.
            for (Object answer : answers) {
                if (((SurveyAnswerPresentation) answer).isSelected().getValue()) {
                    selectedAnswers.add(answer);
                }
            }
            ArrayList<String> answerNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedAnswers, 10));
            for (SurveyAnswerPresentation answer : (ArrayList<SurveyAnswerPresentation>) selectedAnswers) {
                answerNames.add(answer.getAnswer().getName());
            }
            questionDtos.add(new SurveyQuestionDto(name, answerNames));
        }
        SurveyDto surveyDto = new SurveyDto(questionDtos);
        Data.Builder dataBuilder = new Data.Builder();
        String json = gson.toJson(surveyDto);
        dataBuilder.putString("SurveyDto", json);
        timber.log.Timber.i("Read survey data builder.", dataBuilder);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(UploadSurveyWorker.class);
        requestBuilder.addTag("UploadSurveyWorker");
        requestBuilder.setInputData(dataBuilder.build());
        // The trigger set stays empty. Together with the false flags and the -1 delays, this
        // leaves a connected network as the only requirement.
        LinkedHashSet triggers = new LinkedHashSet<>();
        NetworkType networkType = NetworkType.CONNECTED;
        Intrinsics.checkNotNullParameter(networkType, "networkType");
        Set triggerSet = CollectionsKt.toSet(triggers);
        Constraints constraints = new Constraints(networkType, false, false, false, false, -1L, -1L, triggerSet);
        requestBuilder.setConstraints(constraints);
        // When the worker asks for a retry, WorkManager waits about 30 minutes the first time and
        // doubles the wait on each later retry.
        OneTimeWorkRequest workRequest = requestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.MINUTES).build();
        // Uses a fixed unique name with REPLACE, so a new upload cancels any pending one and only
        // the latest survey is sent.
        WorkManager.getInstance(registrationViewModel.getApplication().getApplicationContext()).enqueueUniqueWork("UploadSurveyWorker", ExistingWorkPolicy.REPLACE, workRequest);
        return Unit.INSTANCE;
    }
}
