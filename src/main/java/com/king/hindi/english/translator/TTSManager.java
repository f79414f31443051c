/*
 * Wraps Android TextToSpeech to speak text at pitch 0.8 and speech rate 0.7. init builds the
 * engine, which later reports back through onInitListener. That callback sets the language and the
 * isLoaded flag, and initQueue speaks only after isLoaded is set. DictionaryDataAdapter shares one
 * instance through HomeActivity.ttsManager.
 */
package com.king.hindi.english.translator;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public class TTSManager {

    private TextToSpeech mTts = null;
    /**
     * Set to true on any successful engine start, even when the requested language turns out to be
     * missing or unsupported.
     */
    private boolean isLoaded = false;
    Context mContext;
    String play_txt;

    public void init(Context context , String txt) {
    		try
    		{
    			this.mContext = context;
    			this.play_txt = txt;
    			// The constructor returns before the engine is ready. onInit arrives later through
    			// the listener, so isLoaded is still false right after this line.
    			mTts = new TextToSpeech(context, onInitListener);
    			mTts.setPitch(0.8f);
    	        mTts.setSpeechRate(0.7f);
    		}
    		catch(Exception ex)
    		{
    			ex.printStackTrace();
    		}
    }

    private TextToSpeech.OnInitListener onInitListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                // The locale is built from the tag string exactly as written.
                Locale loc = new Locale("hin-IND");
                int result = mTts.setLanguage(loc);
                // The flag is set before the language result is checked, so speech is still
                // allowed when the language is unavailable. The engine then keeps whatever
                // language it already had.
                isLoaded = true;

                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // Language is not available.
                	Log.e("error", "This Language is not supported");
                    
                }
            } else {
            	// When start-up fails, this opens the system screen for installing TTS voice data,
            	// using the context stored in init.
            	Intent intent = new Intent();
            	intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            	mContext.startActivity(intent);
            	Log.e("error", "Initialization Failed!");
            }
        }
    };

	public void stop()
    {
		mTts.stop();
    }
	public boolean isSpeaking()
	{
		// mTts stays null until init has run, so this reports false instead of asking the engine.
		if(mTts != null)
		{
			return mTts.isSpeaking();
		}
		else
		{
			return false;
		}
	}

    public void initQueue(String txt) {

        // QUEUE_FLUSH drops anything being spoken or queued and starts the new text at once.
        if (isLoaded)
            mTts.speak(txt, TextToSpeech.QUEUE_FLUSH, null);
        else
            Log.e("error", "TTS Not Initialized");
    }

   
}
