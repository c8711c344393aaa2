/*
 * Ties a SpeechRecognizer to an EditText and a SpeechOrbView. The caller keeps the returned
 * recognizer, which is reused whenever it is passed back in, and getIntent builds the request for
 * Turkish free-form speech. Recognised text is appended rather than replacing what is there, and a
 * result, an error or the end of speech each stop the orb.
 */
package beldaro.com.comeddoctor.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.EditText;

import java.util.ArrayList;

// Speech input: the best result is added to the EditText, and the orb stops when listening ends.
public class SpeechSetter {

    public SpeechRecognizer setSpeecListener(SpeechRecognizer sr, final EditText editText, Context context, final SpeechOrbView orb) {
        // A null recognizer is created here; one that is passed in only has its listener replaced.
        if (sr == null) {
            sr = SpeechRecognizer.createSpeechRecognizer(context);
        }
        sr.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts != null && !texts.isEmpty()) {
                    // The first entry is taken as the best match, and a space separates it from
                    // any earlier text, so "chest pain" followed by "fever" reads "chest pain
                    // fever".
                    editText.append(editText.length() > 0 ? " " + texts.get(0) : texts.get(0));
                    // The cursor moves to the end so that further typing continues after the
                    // spoken words.
                    editText.setSelection(editText.length());
                }
                orb.stop();
            }

            @Override
            public void onError(int error) {
                orb.stop();
            }

            @Override
            public void onEndOfSpeech() {
                // The orb stops as soon as speech ends, before results arrive; onResults stops it
                // again, and that second call changes nothing.
                orb.stop();
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        return sr;
    }

    public Intent getIntent() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "tr-TR");
        return intent;
    }
}
