/*
 * Drives the vocabulary home: WordHomeFragment hosted in a bare FragmentActivity, and
 * WordHomeActivity. Loading starts only when a test calls getData() by hand. The outcome is read
 * from the screen the host starts next or from the fragment's rendered text.
 */
package com.prilanor.dev.word;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.prilanor.dev.R;
import com.prilanor.dev.activitys.newword.WordChooseLanguageActivity;
import com.prilanor.dev.activitys.newword.WordHomeActivity;
import com.prilanor.dev.fragments.WordHomeFragment;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WordHomeTest extends WordTestBase {

    @Test
    public void signedOutTheWordsTabAsksForLogin() {
        // No account is signed in, so loading leads to the login screen.
        WordHomeFragment home = new WordHomeFragment();
        FragmentActivity a = host(home);
        home.getData();
        assertEquals("LoginActivity", screen(next(a)));
    }

    @Test
    public void withoutABookItOpensTheChoiceThenShowsTodaysPlan() {
        // signIn(null) writes no word_users record, so the account has no book.
        String uid = signIn(null);
        WordHomeFragment home = new WordHomeFragment();
        FragmentActivity a = host(home);
        home.getData();
        WordChooseLanguageActivity choose = start(WordChooseLanguageActivity.class, next(a));
        // Waits for both a language and the book under it to be listed.
        until(() -> find(choose, "法语") != null && find(choose, "西班牙语入门词汇") != null);
        press(find(choose, "西班牙语入门词汇"));
        until(() -> texts(home.getView()).contains("西班牙语入门词汇"));
        String shown = texts(home.getView());
        // After the choice, the header shows progress 0 / 8 and 5 new words to learn today.
        assertTrue(shown, shown.contains("0 / 8") && shown.contains("待新学\n5\n") && shown.contains("开始背单词"));
        // The server keeps the chosen book as the account's book_id.
        assertEquals("1", Store.str(server.store.find("word_users", "id", uid), "book_id"));
    }

    @Test
    public void itsLinksOpenTheVocabularyScreens() {
        signIn("1");
        WordHomeFragment home = new WordHomeFragment();
        FragmentActivity a = host(home);
        home.getData();
        until(() -> texts(home.getView()).contains("西班牙语入门词汇"));
        // links and screens are parallel arrays: tapping links[i] must start screens[i].
        int[] links = {R.id.tv_start_word, R.id.tv_plan, R.id.ll_note, R.id.ll_wrong, R.id.ll_study, R.id.ll_learning, R.id.myshoucang};
        String[] screens = {"WordStudyActivity", "WordPlanActivity", "WordVocabActivity", "WordWrongActivity", "WordStudyDataActivity",
                "WordLearningActivity", "WordMyBookActivity"};
        for (int i = 0; i < links.length; i++) {
            // tap() rather than press(), because the taps come in quick succession and the app
            // guards against double taps.
            tap(a.findViewById(links[i]));
            assertEquals(screens[i], screen(next(a)));
        }
    }

    /** The words screen (WordHomeActivity) shows the book's progress and today's plan in its header. */
    @Test
    public void theWordsScreenShowsTodaysPlan() {
        signIn("1");
        WordHomeActivity home = start(WordHomeActivity.class, new Intent());
        until(() -> texts(home).contains("西班牙语入门词汇"));
        assertTrue(texts(home).contains("开始背单词"));
    }
}
