/*
 * answer is the index in options of the correct choice.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class QuizQuestion {


    public String question="";
    public List<String> options=new ArrayList<>();
    public int answer;

}
