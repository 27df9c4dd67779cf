package nl.evvonor.taeirlib;

/**
 * Static string helpers. Most of them return a null or empty input unchanged instead of throwing.
 * The multi-pair replace overloads apply their pairs one after another, so later pairs also see
 * text written by earlier ones.
 */
public class TStrings {
    
    /**
     * Checks if a string is empty ("").
     *
     * <pre>
     * TStrings.isEmpty(null)      = true
     * TStrings.isEmpty(&quot;&quot;)        = true
     * TStrings.isEmpty(&quot; &quot;)       = false
     * TStrings.isEmpty(&quot;bob&quot;)     = false
     * TStrings.isEmpty(&quot;  bob  &quot;) = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is empty or null
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Converts the first character of a String to title case and the rest
     * of the string to lower case.
     *
     * <pre>
     * TStrings.toTitleCase(null)  = null
     * TStrings.toTitleCase("")    = ""
     * TStrings.toTitleCase("cat") = "Cat"
     * TStrings.toTitleCase("cAt") = "Cat"
     * </pre>
     *
     * @param string the String to convert, may be null
     * @return the converted String
     */
    public static String toTitleCase(String string) {
        final int len;
        // len is assigned only when string is non-null, because || short-circuits. It is then
        // reused both for the builder capacity and as the end index of the appended tail. The
        // lower-casing uses the default locale.
        return (string == null || (len = string.length()) == 0) ? string
                : new StringBuilder(len).append(Character.toTitleCase(string.charAt(0))).append(string.toLowerCase(), 1, len).toString();
    }
    
    /**
     * Capitalizes a String changing the first character to title case as
     * per {@link Character#toTitleCase(char)}. No other characters are changed.
     *
     * <p>A {@code null} input String returns {@code null}.</p>
     *
     * <pre>
     * TStrings.capitalize(null)  = null
     * TStrings.capitalize("")    = ""
     * TStrings.capitalize("cat") = "Cat"
     * TStrings.capitalize("cAt") = "CAt"
     * </pre>
     *
     * @param string the String to capitalize, may be null
     * @return the capitalized String
     */
    public static String capitalize(String string) {
        final int len;
        // The builder is sized to the input length, since only the first char is swapped and the
        // rest is copied as is.
        return (string == null || (len = string.length()) == 0) ? string
                : new StringBuilder(len).append(Character.toTitleCase(string.charAt(0))).append(string, 1, len).toString();
    }

	/**
	 * Replaces up to max non-overlapping occurrences of search, scanning left to right. Use a
	 * negative max for no limit. A max of 0, a null or empty text or search, or a null replace
	 * returns text unchanged.
	 */
	public static String replace(String text, String search, String replace, int max) {
		if(text == null || text.length() == 0 || search == null || search.length() == 0 || replace == null || max == 0) return text;

	    int start = 0;
	    int end = text.indexOf(search, start);
	    if (end == -1) return text;
	    int replLength = search.length();
	    int increase = replace.length() - replLength;
	    increase = (increase < 0) ? 0 : increase;
	    // This only pre-sizes the buffer and never limits the result. For "x" to "xyz" the growth
	    // per match is 2, so max 5 reserves 10 extra chars, a negative max reserves 2*16 = 32, and
	    // max 100 is capped at 2*64 = 128.
	    increase *= ((max < 0) ? 16 : (max > 64 ? 64 : max));

	    StringBuilder buf = new StringBuilder(text.length() + increase);
	    while (end != -1) {
	        buf.append(text, start, end).append(replace);
	        // The scan resumes after the whole match, so matches never overlap. For example, "aaa"
	        // with search "aa" yields one replacement. Inserted text is never rescanned.
	        start = end + replLength;
	        // The pre-decrement stops after exactly max replacements. A negative max moves further
	        // from 0 on each pass, so it does not stop the loop.
	        if(--max == 0) break;
	        end = text.indexOf(search, start);
	    }
	    // Copies everything after the last replaced match. When max stops the loop early, later
	    // occurrences are kept verbatim.
	    buf.append(text.substring(start));
	    return buf.toString();
	}

	/**
	 * Replaces every non-overlapping occurrence of oldSt with newSt. A null or empty string or
	 * oldSt, or a null newSt, returns string unchanged.
	 */
	public static String replace(String string, String oldSt, String newSt) {
		if(string == null || string.length() == 0 || oldSt == null || oldSt.length() == 0 || newSt == null) return string;
		int start = 0, end = 0, replLength = 0;
		if (oldSt.length() == 1) {
			replLength = newSt.length();
			// A single char replaced by nothing is handled by remove(String, char).
			if(replLength == 0) return remove(string, oldSt.charAt(0));
			// When both strings are single chars, String.replace(char, char) swaps every
			// occurrence without a manual scan.
			if(replLength == 1) return string.replace(oldSt.charAt(0), newSt.charAt(0));
			end = string.indexOf(oldSt, start);
			if(end == -1) return string;
		} else {
			end = string.indexOf(oldSt, start);
			if(end == -1) return string;
			replLength = newSt.length();
		}
	    int increase = replLength - oldSt.length();
	    // Growth per match is multiplied by 16 to size the buffer. For example, "a" to "abcd"
	    // reserves 3*16 = 48 extra chars. Shrinking replacements reserve nothing.
	    increase = 16 * ((increase < 0) ? 0 : increase);

	    StringBuilder buf = new StringBuilder(string.length() + increase);
	    while (end != -1) {
	        buf.append(string, start, end).append(newSt);
	        start = end + oldSt.length();
	        end = string.indexOf(oldSt, start);
	    }
	    buf.append(string.substring(start));
		return buf.toString();
	}
	
	/**
	 * Applies pair 1 to the whole string, then pair 2 to that result. For example, replace("a",
	 * "a", "b", "b", "c") gives "c". A null oldSt or newSt in a pair that is reached throws
	 * NullPointerException.
	 */
	public static String replace(String string, String oldSt1, String newSt1, String oldSt2, String newSt2){
		if(isEmpty(string)) return string;
		// An empty pattern drops its pair, and the remaining pair falls back to the single-pair
		// overload.
		if(oldSt1.length() == 0) return replace(string, oldSt2, newSt2);
		if(oldSt2.length() == 0) return replace(string, oldSt1, newSt1);
		int start, end;
		boolean first;
		String replace; // Just saving to variable for later
		// end keeps the index of the first match, so the replacement loop below starts from it
		// instead of searching again.
		if((end = string.indexOf(replace = oldSt1, start = 0)) != -1){
			first = true;
		}else if((end = string.indexOf(replace = oldSt2, start = 0)) != -1){
			first = false;
		}else{
			// Nothing else to do since none of the strings were contained in `string`
			return string;
		}
		//Replace inside the if
		if(first){
			//The first string was contained in the string, let's replace it!
			if((oldSt1.length() == 1) && (newSt1.length() == 1)){
				string = string.replace(oldSt1.charAt(0), newSt1.charAt(0));
			}else{
				int replLength = oldSt1.length();
			    int increase = newSt1.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);
		
			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt1);
			        start = end + replLength;
			        end = string.indexOf(oldSt1, start);
			    }
			    buf.append(string.substring(start));
				string = buf.toString();
			}
			// Pair 2 is searched in the already rewritten string, so start goes back to 0 and the
			// earlier positions no longer apply.
			if((end = string.indexOf(replace = oldSt2, start = 0)) == -1){
				//End, since there's nothing else to replace
				return string;
			}
		}
		
		// Now for the second one, just like in the first if.
		if((oldSt2.length() == 1) && (newSt2.length() == 1)){
			return string.replace(oldSt2.charAt(0), newSt2.charAt(0));
		}else{
			int replLength = oldSt2.length();
		    int increase = newSt2.length() - replLength;
		    increase = 16 * ((increase < 0) ? 0 : increase);

		    StringBuilder buf = new StringBuilder(string.length() + increase);
		    while (end != -1) {
		        buf.append(string, start, end).append(newSt2);
		        start = end + replLength;
		        end = string.indexOf(replace, start);
		    }
		    buf.append(string.substring(start));		
			return buf.toString();
		}
	}
	
	/**
	 * Same cascade as the two-pair form, applied in order 1, 2, 3. ids marks the next pair known
	 * to occur, and pairs whose pattern is absent are skipped.
	 */
	public static String replace(String string,
			String oldSt1, String newSt1,
			String oldSt2, String newSt2,
			String oldSt3, String newSt3){
		if(isEmpty(string)) return string;
		// Each empty pattern removes its pair and recurses with the rest in their original order.
		// Several empty patterns keep shrinking the call until the single-pair overload returns
		// the string.
		if(oldSt1.length() == 0) return replace(string, oldSt2, newSt2, oldSt3, newSt3);
		if(oldSt2.length() == 0) return replace(string, oldSt1, newSt1, oldSt3, newSt3);
		if(oldSt3.length() == 0) return replace(string, oldSt1, newSt1, oldSt2, newSt2);
		int start = 0, end;
		int ids;
		int replLength;
		if((end = string.indexOf(oldSt1, start)) != -1){
			ids = 1;
		}else if((end = string.indexOf(oldSt2, start)) != -1){
			ids = 2;
		}else if((end = string.indexOf(oldSt3, start)) != -1){
			ids = 3;
		}else{
			// Nothing else to do since none of the strings were contained in `string`
			return string;
		}
		//Replace inside the if
		if(ids == 1){
			//The first string was contained in the string, let's replace it!
			if((oldSt1.length() == 1) && (newSt1.length() == 1)){
				string = string.replace(oldSt1.charAt(0), newSt1.charAt(0));
			}else{
				replLength = oldSt1.length();
			    int increase = newSt1.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);
		
			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt1);
			        start = end + replLength;
			        end = string.indexOf(oldSt1, start);
			    }
			    buf.append(string.substring(start));
				string = buf.toString();
			}
			// After pair 1, the following pairs are searched in the new string from index 0. The
			// first one found sets ids and end for its block.
			if((end = string.indexOf(oldSt2, start = 0)) != -1){
				ids = 2;
			}else if((end = string.indexOf(oldSt3, start = 0)) != -1){
				ids = 3;
			}else{
				//End, since there's nothing else to replace
				return string;
			}
		}
	
		if(ids == 2){
			//Replace inside the if
			if((oldSt2.length() == 1) && (newSt2.length() == 1)){
				string = string.replace(oldSt2.charAt(0), newSt2.charAt(0));
			}else{
				replLength = oldSt2.length();
			    int increase = newSt2.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);

			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt2);
			        start = end + replLength;
			        end = string.indexOf(oldSt2, start);
			    }
			    buf.append(string.substring(start));		
			    string = buf.toString();
			}
			// Pair 3 runs only if its pattern occurs in the output of pairs 1 and 2.
			if((end = string.indexOf(oldSt3, start = 0)) == -1){
				//End, since there's nothing else to replace
				return string;
			}
			ids = 3;
		}
		
		if(ids != 3) return string;
		
		// Now for the last one, just like in the first if.
		if((oldSt3.length() == 1) && (newSt3.length() == 1)){
			return string.replace(oldSt3.charAt(0), newSt3.charAt(0));
		}else{
			replLength = oldSt3.length();
		    int increase = newSt3.length() - replLength;
		    increase = 16 * ((increase < 0) ? 0 : increase);

		    StringBuilder buf = new StringBuilder(string.length() + increase);
		    while (end != -1) {
		        buf.append(string, start, end).append(newSt3);
		        start = end + replLength;
		        end = string.indexOf(oldSt3, start);
		    }
		    buf.append(string.substring(start));		
			return buf.toString();
		}
	}
	
	/**
	 * Four-pair version of the same ordered cascade. Each pair operates on the output of all pairs
	 * before it.
	 */
	public static String replace(String string,
			String oldSt1, String newSt1,
			String oldSt2, String newSt2,
			String oldSt3, String newSt3,
			String oldSt4, String newSt4){
		if(isEmpty(string)) return string;
		if(oldSt1.length() == 0) return replace(string, oldSt2, newSt2, oldSt3, newSt3, oldSt4, newSt4);
		if(oldSt2.length() == 0) return replace(string, oldSt1, newSt1, oldSt3, newSt3, oldSt4, newSt4);
		if(oldSt3.length() == 0) return replace(string, oldSt1, newSt1, oldSt2, newSt2, oldSt4, newSt4);
		if(oldSt4.length() == 0) return replace(string, oldSt1, newSt1, oldSt2, newSt2, oldSt3, newSt3);
		int start = 0, end;
		int ids;
		int replLength;
		if((end = string.indexOf(oldSt1, start)) != -1){
			ids = 1;
		}else if((end = string.indexOf(oldSt2, start)) != -1){
			ids = 2;
		}else if((end = string.indexOf(oldSt3, start)) != -1){
			ids = 3;
		}else if((end = string.indexOf(oldSt4, start)) != -1){
			ids = 4;
		}else{
			// Nothing else to do since none of the strings were contained in `string`
			return string;
		}
		//Replace inside the if
		if(ids == 1){
			//The first string was contained in the string, let's replace it!
			if((oldSt1.length() == 1) && (newSt1.length() == 1)){
				string = string.replace(oldSt1.charAt(0), newSt1.charAt(0));
			}else{
				replLength = oldSt1.length();
			    int increase = newSt1.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);
		
			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt1);
			        start = end + replLength;
			        end = string.indexOf(oldSt1, start);
			    }
			    buf.append(string.substring(start));
				string = buf.toString();
			}
			if((end = string.indexOf(oldSt2, start = 0)) != -1){
				ids = 2;
			}else if((end = string.indexOf(oldSt3, start = 0)) != -1){
				ids = 3;
			}else if((end = string.indexOf(oldSt4, start = 0)) != -1){
				ids = 4;
			}else{
				//End, since there's nothing else to replace
				return string;
			}
		}
	
		if(ids == 2){
			//Replace inside the if
			if((oldSt2.length() == 1) && (newSt2.length() == 1)){
				string = string.replace(oldSt2.charAt(0), newSt2.charAt(0));
			}else{
				replLength = oldSt2.length();
			    int increase = newSt2.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);

			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt2);
			        start = end + replLength;
			        end = string.indexOf(oldSt2, start);
			    }
			    buf.append(string.substring(start));		
			    string = buf.toString();
			}
			if((end = string.indexOf(oldSt3, start = 0)) != -1){
				ids = 3;
			}else if((end = string.indexOf(oldSt4, start = 0)) != -1){
				ids = 4;
			}else{
				//End, since there's nothing else to replace
				return string;
			}
		}
		
		if(ids == 3){
			//Replace inside the if
			if((oldSt3.length() == 1) && (newSt3.length() == 1)){
				string = string.replace(oldSt3.charAt(0), newSt3.charAt(0));
			}else{
				replLength = oldSt3.length();
			    int increase = newSt3.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);

			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt3);
			        start = end + replLength;
			        end = string.indexOf(oldSt3, start);
			    }
			    buf.append(string.substring(start));		
			    string = buf.toString();
			}
			if((end = string.indexOf(oldSt4, start = 0)) == -1){
				//End, since there's nothing else to replace
				return string;
			}
			ids = 4;
		}
		
		if(ids != 4) return string;
		
		// Now for the last one, just like in the first if.
		if((oldSt4.length() == 1) && (newSt4.length() == 1)){
			return string.replace(oldSt4.charAt(0), newSt4.charAt(0));
		}else{
			replLength = oldSt4.length();
		    int increase = newSt4.length() - replLength;
		    increase = 16 * ((increase < 0) ? 0 : increase);

		    StringBuilder buf = new StringBuilder(string.length() + increase);
		    while (end != -1) {
		        buf.append(string, start, end).append(newSt4);
		        start = end + replLength;
		        end = string.indexOf(oldSt4, start);
		    }
		    buf.append(string.substring(start));		
			return buf.toString();
		}
	}
	
	/**
	 * Five-pair version of the same ordered cascade. An empty oldSt drops that pair through the
	 * four-pair overload.
	 */
	public static String replace(String string,
			String oldSt1, String newSt1,
			String oldSt2, String newSt2,
			String oldSt3, String newSt3,
			String oldSt4, String newSt4,
			String oldSt5, String newSt5){
		if(isEmpty(string)) return string;
		if(oldSt1.length() == 0) return replace(string, oldSt2, newSt2, oldSt3, newSt3, oldSt4, newSt4, oldSt5, newSt5);
		if(oldSt2.length() == 0) return replace(string, oldSt1, newSt1, oldSt3, newSt3, oldSt4, newSt4, oldSt5, newSt5);
		if(oldSt3.length() == 0) return replace(string, oldSt1, newSt1, oldSt2, newSt2, oldSt4, newSt4, oldSt5, newSt5);
		if(oldSt4.length() == 0) return replace(string, oldSt1, newSt1, oldSt2, newSt2, oldSt3, newSt3, oldSt5, newSt5);
		if(oldSt5.length() == 0) return replace(string, oldSt1, newSt1, oldSt2, newSt2, oldSt3, newSt3, oldSt4, newSt4);
		int start = 0, end;
		int ids;
		int replLength;
		if((end = string.indexOf(oldSt1, start)) != -1){
			ids = 1;
		}else if((end = string.indexOf(oldSt2, start)) != -1){
			ids = 2;
		}else if((end = string.indexOf(oldSt3, start)) != -1){
			ids = 3;
		}else if((end = string.indexOf(oldSt4, start)) != -1){
			ids = 4;
		}else if((end = string.indexOf(oldSt5, start)) != -1){
			ids = 5;
		}else{
			// Nothing else to do since none of the strings were contained in `string`
			return string;
		}
		//Replace inside the if
		if(ids == 1){
			//The first string was contained in the string, let's replace it!
			if((oldSt1.length() == 1) && (newSt1.length() == 1)){
				string = string.replace(oldSt1.charAt(0), newSt1.charAt(0));
			}else{
				replLength = oldSt1.length();
			    int increase = newSt1.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);
		
			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt1);
			        start = end + replLength;
			        end = string.indexOf(oldSt1, start);
			    }
			    buf.append(string.substring(start));
				string = buf.toString();
			}
			if((end = string.indexOf(oldSt2, start = 0)) != -1){
				ids = 2;
			}else if((end = string.indexOf(oldSt3, start = 0)) != -1){
				ids = 3;
			}else if((end = string.indexOf(oldSt4, start = 0)) != -1){
				ids = 4;
			}else if((end = string.indexOf(oldSt5, start = 0)) != -1){
				ids = 5;
			}else{
				//End, since there's nothing else to replace
				return string;
			}
		}
	
		if(ids == 2){
			//Replace inside the if
			if((oldSt2.length() == 1) && (newSt2.length() == 1)){
				string = string.replace(oldSt2.charAt(0), newSt2.charAt(0));
			}else{
				replLength = oldSt2.length();
			    int increase = newSt2.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);

			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt2);
			        start = end + replLength;
			        end = string.indexOf(oldSt2, start);
			    }
			    buf.append(string.substring(start));		
			    string = buf.toString();
			}
			if((end = string.indexOf(oldSt3, start = 0)) != -1){
				ids = 3;
			}else if((end = string.indexOf(oldSt4, start = 0)) != -1){
				ids = 4;
			}else if((end = string.indexOf(oldSt5, start = 0)) != -1){
				ids = 5;
			}else{
				//End, since there's nothing else to replace
				return string;
			}
		}
		
		if(ids == 3){
			//Replace inside the if
			if((oldSt3.length() == 1) && (newSt3.length() == 1)){
				string = string.replace(oldSt3.charAt(0), newSt3.charAt(0));
			}else{
				replLength = oldSt3.length();
			    int increase = newSt3.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);

			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt3);
			        start = end + replLength;
			        end = string.indexOf(oldSt3, start);
			    }
			    buf.append(string.substring(start));		
			    string = buf.toString();
			}
			if((end = string.indexOf(oldSt4, start = 0)) != -1){
				ids = 4;
			}else if((end = string.indexOf(oldSt5, start = 0)) != -1){
				ids = 5;
			}else{
				//End, since there's nothing else to replace
				return string;
			}
		}
		if(ids == 4){
			//Replace inside the if
			if((oldSt4.length() == 1) && (newSt4.length() == 1)){
				string = string.replace(oldSt4.charAt(0), newSt4.charAt(0));
			}else{
				replLength = oldSt4.length();
			    int increase = newSt4.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);

			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt4);
			        start = end + replLength;
			        end = string.indexOf(oldSt4, start);
			    }
			    buf.append(string.substring(start));		
			    string = buf.toString();
			}
			if((end = string.indexOf(oldSt5, start = 0)) == -1){
				//End, since there's nothing else to replace
				return string;
			}
			ids = 5;
		}
		
		if(ids != 5) return string;
		
		// Now for the last one, just like in the first if.
		if((oldSt5.length() == 1) && (newSt5.length() == 1)){
			return string.replace(oldSt5.charAt(0), newSt5.charAt(0));
		}else{
			replLength = oldSt5.length();
		    int increase = newSt5.length() - replLength;
		    increase = 16 * ((increase < 0) ? 0 : increase);

		    StringBuilder buf = new StringBuilder(string.length() + increase);
		    while (end != -1) {
		        buf.append(string, start, end).append(newSt5);
		        start = end + replLength;
		        end = string.indexOf(oldSt5, start);
		    }
		    buf.append(string.substring(start));		
			return buf.toString();
		}
	}
	
	/**
	 * Six-pair version of the same ordered cascade. An empty oldSt drops that pair through the
	 * five-pair overload.
	 */
	public static String replace(String string,
			String oldSt1, String newSt1,
			String oldSt2, String newSt2,
			String oldSt3, String newSt3,
			String oldSt4, String newSt4,
			String oldSt5, String newSt5,
			String oldSt6, String newSt6){
		if(isEmpty(string)) return string;
		if(oldSt1.length() == 0) return replace(string, oldSt2, newSt2, oldSt3, newSt3, oldSt4, newSt4, oldSt5, newSt5, oldSt6, newSt6);
		if(oldSt2.length() == 0) return replace(string, oldSt1, newSt1, oldSt3, newSt3, oldSt4, newSt4, oldSt5, newSt5, oldSt6, newSt6);
		if(oldSt3.length() == 0) return replace(string, oldSt1, newSt1, oldSt2, newSt2, oldSt4, newSt4, oldSt5, newSt5, oldSt6, newSt6);
		if(oldSt4.length() == 0) return replace(string, oldSt1, newSt1, oldSt2, newSt2, oldSt3, newSt3, oldSt5, newSt5, oldSt6, newSt6);
		if(oldSt5.length() == 0) return replace(string, oldSt1, newSt1, oldSt2, newSt2, oldSt3, newSt3, oldSt4, newSt4, oldSt6, newSt6);
		if(oldSt6.length() == 0) return replace(string, oldSt1, newSt1, oldSt2, newSt2, oldSt3, newSt3, oldSt4, newSt4, oldSt5, newSt5);
		int start = 0, end;
		int ids;
		int replLength;
		if((end = string.indexOf(oldSt1, start)) != -1){
			ids = 1;
		}else if((end = string.indexOf(oldSt2, start)) != -1){
			ids = 2;
		}else if((end = string.indexOf(oldSt3, start)) != -1){
			ids = 3;
		}else if((end = string.indexOf(oldSt4, start)) != -1){
			ids = 4;
		}else if((end = string.indexOf(oldSt5, start)) != -1){
			ids = 5;
		}else if((end = string.indexOf(oldSt6, start)) != -1){
			ids = 6;
		}else{
			// Nothing else to do since none of the strings were contained in `string`
			return string;
		}
		//Replace inside the if
		if(ids == 1){
			// replLength is read before the single-char check because the check and the loop below
			// both use it.
			replLength = oldSt1.length();
			if((replLength == 1) && (newSt1.length() == 1)){
				string = string.replace(oldSt1.charAt(0), newSt1.charAt(0));
			}else{
			    int increase = newSt1.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);
		
			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt1);
			        start = end + replLength;
			        end = string.indexOf(oldSt1, start);
			    }
			    buf.append(string.substring(start));
				string = buf.toString();
			}
			if((end = string.indexOf(oldSt2, start = 0)) != -1){
				ids = 2;
			}else if((end = string.indexOf(oldSt3, start = 0)) != -1){
				ids = 3;
			}else if((end = string.indexOf(oldSt4, start = 0)) != -1){
				ids = 4;
			}else if((end = string.indexOf(oldSt5, start = 0)) != -1){
				ids = 5;
			}else if((end = string.indexOf(oldSt6, start = 0)) != -1){
				ids = 6;
			}else{
				//End, since there's nothing else to replace
				return string;
			}
		}
	
		if(ids == 2){
			//Replace inside the if
			replLength = oldSt2.length();
			if((replLength == 1) && (newSt2.length() == 1)){
				string = string.replace(oldSt2.charAt(0), newSt2.charAt(0));
			}else{
			    int increase = newSt2.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);

			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt2);
			        start = end + replLength;
			        end = string.indexOf(oldSt2, start);
			    }
			    buf.append(string.substring(start));		
			    string = buf.toString();
			}
			if((end = string.indexOf(oldSt3, start = 0)) != -1){
				ids = 3;
			}else if((end = string.indexOf(oldSt4, start = 0)) != -1){
				ids = 4;
			}else if((end = string.indexOf(oldSt5, start = 0)) != -1){
				ids = 5;
			}else if((end = string.indexOf(oldSt6, start = 0)) != -1){
				ids = 6;
			}else{
				//End, since there's nothing else to replace
				return string;
			}
		}
		
		if(ids == 3){
			//Replace inside the if
			replLength = oldSt3.length();
			if((replLength == 1) && (newSt3.length() == 1)){
				string = string.replace(oldSt3.charAt(0), newSt3.charAt(0));
			}else{
			    int increase = newSt3.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);

			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt3);
			        start = end + replLength;
			        end = string.indexOf(oldSt3, start);
			    }
			    buf.append(string.substring(start));		
			    string = buf.toString();
			}
			if((end = string.indexOf(oldSt4, start = 0)) != -1){
				ids = 4;
			}else if((end = string.indexOf(oldSt5, start = 0)) != -1){
				ids = 5;
			}else if((end = string.indexOf(oldSt6, start = 0)) != -1){
				ids = 6;
			}else{
				//End, since there's nothing else to replace
				return string;
			}
		}
		if(ids == 4){
			//Replace inside the if
			replLength = oldSt4.length();
			if((replLength == 1) && (newSt4.length() == 1)){
				string = string.replace(oldSt4.charAt(0), newSt4.charAt(0));
			}else{
			    int increase = newSt4.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);

			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt4);
			        start = end + replLength;
			        end = string.indexOf(oldSt4, start);
			    }
			    buf.append(string.substring(start));		
			    string = buf.toString();
			}
			if((end = string.indexOf(oldSt5, start = 0)) != -1){
				ids = 5;
			}else if((end = string.indexOf(oldSt6, start = 0)) != -1){
				ids = 6;
			}else{
				//End, since there's nothing else to replace
				return string;
			}
		}
		
		if(ids == 5){
			//Replace inside the if
			replLength = oldSt5.length();
			if((replLength == 1) && (newSt5.length() == 1)){
				string = string.replace(oldSt5.charAt(0), newSt5.charAt(0));
			}else{
			    int increase = newSt5.length() - replLength;
			    increase = 16 * ((increase < 0) ? 0 : increase);

			    StringBuilder buf = new StringBuilder(string.length() + increase);
			    while (end != -1) {
			        buf.append(string, start, end).append(newSt5);
			        start = end + replLength;
			        end = string.indexOf(oldSt5, start);
			    }
			    buf.append(string.substring(start));		
			    string = buf.toString();
			}
			if((end = string.indexOf(oldSt6, start = 0)) == -1){
				//End, since there's nothing else to replace
				return string;
			}
			ids = 6;
		}
		
		if(ids != 6) return string;
		
		// Now for the last one, just like in the first if.
		replLength = oldSt6.length();
		if((replLength == 1) && (newSt6.length() == 1)){
			return string.replace(oldSt6.charAt(0), newSt6.charAt(0));
		}else{
		    int increase = newSt6.length() - replLength;
		    increase = 16 * ((increase < 0) ? 0 : increase);

		    StringBuilder buf = new StringBuilder(string.length() + increase);
		    while (end != -1) {
		        buf.append(string, start, end).append(newSt6);
		        start = end + replLength;
		        end = string.indexOf(oldSt6, start);
		    }
		    buf.append(string.substring(start));		
			return buf.toString();
		}
	}
	
	/**
	 * Removes every occurrence of the given character from the string.
	 */
	public static String remove(final String str, final char remove) {
	    // Returns the same instance when the char does not occur, avoiding an array copy.
	    if (isEmpty(str) || str.indexOf(remove) == -1) return str;
	    char[] chars = str.toCharArray();
	    int pos = 0;
	    for (int i = 0; i < chars.length; i++) {
	        // Compacts in place. This is sound because pos never passes i, so no unread char is
	        // overwritten.
	        if (chars[i] != remove) chars[pos++] = chars[i];
	    }
	    // Only the first pos chars hold kept characters, and the rest of the array is ignored.
	    return new String(chars, 0, pos);
	}
	
	/**
	 * Removes every character that appears in {@code remove} from the string.
	 */
	public static String remove(final String str, final String remove) {
	    // Each char of remove is treated as a member of a set, not as a substring. An empty remove
	    // yields an equal copy. A null remove throws NullPointerException once str is non-empty.
	    if (isEmpty(str)) return str;
	    final char[] chars = str.toCharArray();
	    int pos = 0;
	    for (int i = 0; i < chars.length; i++) {
	        if (remove.indexOf(chars[i]) == -1) chars[pos++] = chars[i];
	    }
	    return new String(chars, 0, pos);
	}
	
    /**
     * Checks whether the String contains the given character.
     * <p/>
     * A {@code null} String will return {@code false}.
     * An empty String ("") always returns false.</p>
     *
     * <pre>
     * TStrings.contains(null, *)    = false
     * TStrings.contains("", *)      = false
     * TStrings.contains("ab", 'z')  = false
     * TStrings.contains("abz", 'z') = true
     * </pre>
     *
     * @param str        the String to check, may be null
     * @param searchChar the character to search for
     * @return true if the character is found,
     * false if no match or null input
     */
    public static boolean contains(String str, char searchChar) {
        if (isEmpty(str)) return false;
        return str.indexOf(searchChar) >= 0;
    }
    
    /**
     * @param string The string to search in.
     * @param search What to search for.
     * @return If search is found in string.
     */
    public static boolean contains(String string, String search) {
        // Unlike contains(String, char), a null string throws NullPointerException here rather
        // than returning false.
        return string.contains(search);
    }

    
	public static String replace(final String string, final char oldChar, final char newChar){
		// Replaces every occurrence, and a null string throws NullPointerException.
		return string.replace(oldChar, newChar);
	}

	/**
	 * Converts the colour codes in the string using {@link TChatColor#convertColors(String)}.
	 */
	public static String convertColors(String string){
		return TChatColor.convertColors(string);
	}

	/**
	 * Counts how many times the character appears in the string.
	 * 
	 * @param string The string to search in.
	 * @param c The character to find in the string.
	 * @return The number of occurrences of the character in the string
	 */
	public static int countOccurrences(String string, char c){
	    int num = 0;
	    // A null string throws NullPointerException, and an empty string counts 0.
	    int len = string.length();
	    for(int i = 0; i < len; i++){
	    	 if(string.charAt(i) == c) num++;
	    }
	    return num;
	}
}
