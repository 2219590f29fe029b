/*
 * Builds Question objects straight from the stub server's question records and checks isTrue on
 * right and wrong answers for each question type.
 */
package com.prilanor.dev.answer;

import com.prilanor.dev.box.question.LineQuestion;
import com.prilanor.dev.box.question.Question;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Each question type the server holds is judged against its right answers. */
public class JudgingTest extends AnswerTestBase {

    private static Question question(String id) throws Exception {
        // The stored Gson record is passed as JSON text to build the org.json object that Question
        // takes.
        return new Question(new JSONObject(server.store.find("questions", "id", id).toString()));
    }

    @Test
    public void everyTypeIsJudged() throws Exception {
        assertTrue(question("101").isTrue("está"));
        assertFalse(question("101").isTrue("estás"));
        // Surrounding spaces do not stop " Hola " from being accepted.
        assertTrue(question("102").isTrue(" Hola "));
        assertFalse(question("102").isTrue("adiós"));
        assertTrue(question("104").isTrue("en un hospital"));
        assertFalse(question("104").isTrue("en casa"));
        assertTrue(question("106").isTrue("al mercado"));
        assertFalse(question("106").isTrue("al cine"));
        // Multi-blank answers are joined by |; an answer with a missing or extra part is rejected.
        assertTrue(question("107").isTrue("azul|rojo"));
        assertFalse(question("107").isTrue("rojo"));
        assertFalse(question("107").isTrue("rojo|azul|mesa"));
        // The matching question is judged through LineQuestion, where the order of the parts
        // decides the result.
        assertTrue(new LineQuestion(question("108")).isTrue("狗|猫|房子"));
        assertFalse(new LineQuestion(question("108")).isTrue("猫|狗|房子"));
    }
}
