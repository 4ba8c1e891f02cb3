package unnamed;

/**
 * One irregular verb: its three forms and its meaning, all null until assigned.
 */
public class QuadText {
    public String infinitive,pastSimple,pastParticiple,meaning;

}
