/*
 * Builds a multiple-choice quiz from a word list. It shuffles the list and keeps the first ten
 * words, then looks each one up to fill a short definition, and drops words that have no
 * dictionary entry. Each remaining word yields one question, chosen at random to run from word to
 * definition or from definition to word. Options are distinct strings drawn from the surviving
 * words, and the answer index is found after the options are shuffled.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class QuizBuilder {

    public static List<QuizQuestion> buildQuiz(Context context, List<Word> words) {
        Random random=new Random();
        List<QuizQuestion> result=new ArrayList<>();
        // The caller's list is reordered in place.
        Collections.shuffle(words);
        System.out.println(words.size());
        // Needs at least ten words; with fewer, subList throws IndexOutOfBoundsException.
        words= words.subList(0,10);
        for(int i=0;i<words.size();i++){
            // The lookup returns a separate Word, so the definition is written back onto the
            // list's own element.
            Word item=DictionaryReader.findEntry(context,words.get(i).word);
            if (item!=null){
                item.mean=DictionaryReader.readDefinition(context,item.offset);
                words.get(i).define=DictionaryReader.extractDefinition(context,item.mean);
            }else {
                words.remove(i);
                // Stepping back keeps the element that shifted into index i from being skipped.
                i--;
            }
        }
        // Fewer than four distinct answers give fewer options; the draws below stop there.
        Set<String> names = new HashSet<>(), defines = new HashSet<>();
        for (Word word:words) {
            names.add(word.word);
            defines.add(word.define);
        }
        for (Word word:words) {
            // true shows the word and offers definitions; false shows the definition and offers
            // words.
            boolean viWord=random.nextBoolean();
            String key="";
            QuizQuestion quizQuestion=new QuizQuestion();
            if (viWord){
                quizQuestion.question=word.word;
                key=word.define;
                quizQuestion.options.add(word.define);
                // Draws until there are 4 distinct options, or as many as there are definitions.
                while (quizQuestion.options.size()!=Math.min(4, defines.size())){
                    // Any word may be drawn, including this one; contains rejects repeats, so each
                    // kept option is distinct.
                    String ans=words.get(random.nextInt(words.size())).define;
                    if (!quizQuestion.options.contains(ans)){
                        quizQuestion.options.add(ans);
                    }
                }

            }else {
                quizQuestion.question=word.define;
                key=word.word;
                quizQuestion.options.add(word.word);
                // The target is min(4, distinct words); three distinct words, for example, give
                // three options.
                while (quizQuestion.options.size()!=Math.min(4, names.size())){
                    String ans=words.get(random.nextInt(words.size())).word;
                    if (!quizQuestion.options.contains(ans)){
                        quizQuestion.options.add(ans);
                    }
                }
            }

            Collections.shuffle(quizQuestion.options);
            // Options are distinct, so exactly one index matches key after the shuffle.
            for (int k=0;k<quizQuestion.options.size();k++){
                if (quizQuestion.options.get(k).equals(key)){
                    quizQuestion.answer=k;
                }
            }
            result.add(quizQuestion);
        }
        return result;
    }
}
