/*
 * Maps a three-character code string to a group number: 2, 0 or 3, and -1 for any code not listed.
 */
package unnamed;

public class CodeClassifier {
    public static int classify(String code) {
        // A string switch compares with equals, and a null code throws NullPointerException here.
        // Traced examples: "231" gives 2, "230" gives 0, "241" gives 3, "240" gives 0 and "250"
        // gives -1. Codes with middle digit 1 to 3 and last digit 1 or 2 give 2, those ending in 0
        // give 0, and middle digit 4 gives 3 except "240", which is listed under 0.
        switch (code) {
            case "121":
            case "111":
            case "112":
            case "122":
            case "131":
            case "132":
            case "211":
            case "212":
            case "221":
            case "222":
            case "231":
            case "232":
            case "311":
            case "312":
            case "321":
            case "322":
            case "331":
            case "332":
            case "411":
            case "412":
            case "421":
            case "422":
            case "431":
            case "432":
                return 2;
            case "110":
            case "120":
            case "130":
            case "210":
            case "220":
            case "230":
            case "240":
            case "310":
            case "320":
            case "330":
            case "410":
            case "420":
            case "430":
                return 0;
            case "140":
            case "141":
            case "142":
            case "241":
            case "242":
            case "340":
            case "341":
            case "342":
            case "440":
            case "441":
            case "442":
                return 3;
            default:
                return -1;
        }
    }
}
