/*
 * Evaluates a function of x, given as text, at evenly spaced x values. The text may use +, -, *,
 * /, ^, sin, sinh, asin, cos, cosh, acos, tan, tanh, atan, exp, log, pi and e. vorbereiten
 * rewrites the term through klammer_setzen so that every part that must be computed first sits in
 * parentheses. It then cuts the term at its outermost brackets into the level lists of
 * list_funktion, leaving "E<level>I<n>" placeholders in the enclosing text. berechnen copies those
 * levels into list_wert, puts the number in for x and evaluates the deepest level first,
 * dispatching each entry to summe, produkt or a function helper that resolves placeholders from
 * list_wert. Both lists are shared static state, so vorbereiten must run before berechnen, and
 * each plot call replaces the function prepared before it.
 */
package an.Plot;

import java.util.LinkedList;

public class PlotClass {
	/**
	 * Level i holds the terms found at nesting depth i. Entries are Strings that may contain
	 * placeholders "E<i+1>I<n>" pointing to entry n of level i+1. vorbereiten(String) empties it, so
	 * it holds only the function last prepared.
	 */
	static public LinkedList list_funktion = new LinkedList(); // "Hauptliste"= Liste des Terms in veschiedenen Stufen
	/**
	 * Working copy of list_funktion for one x value. berechnen overwrites each entry with its
	 * numeric result as a String, so a helper resolving "E<i>I<n>" reads level i, index n-1, from
	 * here and never from list_funktion.
	 */
	static public LinkedList list_wert = new LinkedList();	//Liste für Werte zur Berechnung der einzelnen Listeneintraege

	public static void main(String[] args) {
		String funktion ="";
		long zstVorher = System.currentTimeMillis();
		// Math.round((10-(-10))/0.1f)+1 gives 201 samples, indices 0 to 200, and absorbs the
		// slight float error in 20/0.1f. With the empty term each sample prints 0.0, because its
		// single empty entry is summed as "0".
		float ywerte[] = plot(funktion,-10,10,0.1f);
		for (int j=0; j<ywerte.length;j++) {
			if (Float.isInfinite(ywerte[j]))
				System.out.println("unendlich");
			else
				System.out.println(j + ": " + ywerte[j]);
		}
		// The measured time spans preparing the term, every evaluation and all of the printing in
		// the loop.
		long zstNachher = System.currentTimeMillis();
		System.out.println("Zeit benötigt: " + (zstNachher-zstVorher) + " msec");
	}
	
	/**
	 * liefert den Plot der Funktion 
	 */
	public static float[] plot(String funktion, float xanfang,float xende,float intervall) {
		// The round plus one keeps both ends of the range: xanfang 0, xende 1 and intervall 0.25
		// give 5 samples at 0, 0.25, 0.5, 0.75 and 1.
		float[] ywerte = new float[Math.round((xende-xanfang)/intervall)+1];
		java.util.Arrays.fill(ywerte, Float.NaN);
		try {
			// Runs once for the whole plot and fills list_funktion, which every berechnen call
			// below reads.
			vorbereiten(funktion);
			for (int k=0; k<ywerte.length;k++) {
				try {
					// Each x is computed from k directly, so the rounding error of one step does
					// not build up from sample to sample.
					ywerte[k] = berechnen(k*intervall+xanfang);
				}
				catch (Exception e) {
					// A failing sample stays NaN and the loop goes on. A failure in vorbereiten
					// leaves the whole array at NaN.
					System.out.println("Fehler Berechnung");
				}
			}
		}
		catch (Exception e) {
			System.out.println("Fehler Vorbereitung");
		}
		return ywerte;
	}



	/**
	 * Rewrites a term so that every summand, factor or power that must be computed before the
	 * top-level operation sits in its own parentheses, and every x ends up as "(x)". For example
	 * "2*sin(x)+1" becomes "(2*(sin(x)))+1". vorbereiten then cuts the term at these brackets.
	 */
	public static String klammer_setzen(String str) throws Exception{
		String neu_str = "";
		String ers_str= "";
		int kl_st=0;
		// Stripping "(x)" first lets a bracketed argument and one written bare, as in "sinx", be
		// treated alike; the lines below put the brackets back. "asinx" is already caught by the
		// "sinx" replacement and ends up as "asin(x)".
		String s =str.replace("(x)","x");
		
		s =s.replace("sinx","sin(x)");
		s =s.replace("sinhx","sinh(x)");
		s =s.replace("asinx","asin(x)");
		
		s =s.replace("cosx","cos(x)");
		s =s.replace("coshx","cosh(x)");
		s =s.replace("acosx","acos(x)");
		
		s =s.replace("tanx","tan(x)");
		s =s.replace("tanhx","tanh(x)");
		s =s.replace("atanx","atan(x)");
		
		s =s.replace("expx","exp(x)");
		
		// A minus right after * or / is a sign, not a summand's end: "x*-2" becomes "x*(0-1)*2".
		s = s.replace("*-","*(0-1)*");
		// The quotient form divides by (0-1) and then by the divisor: "x/-2" becomes "x/(0-1)/2",
		// that is x/(-1)/2 = -x/2.
		s = s.replace("/-","/(0-1)/");
		// Makes implicit products explicit for each digit 0 to 9: "3x" becomes "3*x", "2(" becomes
		// "2*(", "x2" becomes "x*2" and ")4" becomes ")*4".
		for (int z=0; z<10 ; z++){
			s = s.replace(z+"x",z+"*x");
			s = s.replace(z+"(",z+"*(");
			s = s.replace("x"+z,"x*"+z);
			s = s.replace(")"+z,")*"+z);
		}
		// The same holds between brackets, between x and a bracket, and between ')' and a
		// following cos, tan, exp or sin name: ")(" becomes ")*(".
		s = s.replace(")(",")*(");
		s = s.replace("x(","x*(");
		s = s.replace(")x",")*x");
		s = s.replace(")c",")*c");
		s = s.replace(")t",")*t");
		s = s.replace(")e",")*e");
		s = s.replace(")s",")*s");
		// So is a digit, x or ')' directly before any function name: "2sin(x)" becomes
		// "2*sin(x)" and "(x+1)asin(x)" becomes "(x+1)*asin(x)".
		s = s.replaceAll("([0-9x)])([sctela])","$1*$2");
		// "exp" is hidden as "ezp" so its x is neither masked by the loop below nor wrapped into
		// "(x)" at the end. The name is restored just before the return.
		s = s.replace("exp","ezp");
		
		
		
		// Masks operators and x inside parentheses with the letters in the key below, so the
		// contains and split calls that follow see only top-level operators. kl_st is the bracket
		// depth and is raised by a '(' before that character is tested. Example: "2*(x+1)" becomes
		// "2*(y#1)".
		for (int l=0; l<s.length();l++){  //ersetzte 
			//Zeichen im Term 
			//	# 		=		+
			// 	$		=		-
			//  y		=		x
			//	m		=		*
			//	d		=		/
			//	q		=		^
			if (s.charAt(l)=='(')
				kl_st++;
			if (s.charAt(l)==')')
				kl_st--;
			if (s.charAt(l)=='+' && kl_st >0)
				ers_str += '#';
			else{
				if (s.charAt(l)=='-' && kl_st >0)
					ers_str += '$';
				else{
					if (s.charAt(l)=='x' && kl_st >0)
						ers_str += 'y';
						else{
							if (s.charAt(l)=='*' && kl_st >0)
								ers_str += 'm';
							else{
								if (s.charAt(l)=='/' && kl_st >0)
									ers_str += 'd';
								else{
									if (s.charAt(l)=='^' && kl_st >0)
										ers_str += 'q';
									else
										ers_str += s.charAt(l);
								}	
							}	
						}	
				}	
			}	
		}
		s=ers_str;
		// The top-level sum is rewritten only when it mixes + or - with something that binds
		// tighter (*, /, ^ or a function name). Otherwise neu_str stays empty and the masked term
		// is used as it is.
		if (!((s.contains("+")||s.contains("-"))&&(s.contains("*")||s.contains("/")||
				s.contains("sin")||s.contains("sinh")||s.contains("asin")||
				s.contains("cos")||s.contains("cosh")||s.contains("acos")||
				s.contains("tan")||s.contains("tanh")||s.contains("atan")||
				s.contains("ezp")||s.contains("log")||s.contains("^")))){ //bedingt betrachtung
			
			
		}
		else{
			// The term is split into summands. laenge tracks the position just after summand i and
			// its operator in s, so s.charAt(laenge-1) puts back the sign the split removed.
			// Example: "2*x-3" gives "2*x" and "3"; laenge becomes 4, charAt(3) is '-', and the
			// result is "(2*x)-3".
			String feld[]=s.split("[+-]");
			int laenge=0;
			for (int i=0;i<feld.length;i++){
				laenge+=feld[i].length();
				if (i<feld.length-1)
					laenge+=1;
				// A summand without *, /, ^ or a function name is copied unchanged. Any other
				// summand is wrapped in parentheses below.
				if (!( (feld[i].contains("*")||feld[i].contains("/")) || (
						feld[i].contains("sin")||feld[i].contains("sinh")|| feld[i].contains("asin")||
						feld[i].contains("cos")||feld[i].contains("cosh")|| feld[i].contains("acos")||
						feld[i].contains("tan")||feld[i].contains("tanh")|| feld[i].contains("atan")||
						feld[i].contains("ezp")||feld[i].contains("log")|| feld[i].contains("^")))  ) //Sonderfall sin g
					neu_str += feld[i];
				else{  
					String neu_str_sin ="";
					// When a summand holds both a function and * or /, each factor that contains a
					// function is bracketed as well, and the operator is taken back from feld[i]
					// at laenge_s-1. For example "2*sin(y)" becomes "2*(sin(y))", so the product
					// later sees the function as a single placeholder.
					if ( (feld[i].contains("sin")||feld[i].contains("sinh")||feld[i].contains("asin")||
						feld[i].contains("cos")||feld[i].contains("cosh")||feld[i].contains("acos")||
						feld[i].contains("tan")||feld[i].contains("tanh")||feld[i].contains("atan")||
						feld[i].contains("ezp")||feld[i].contains("log")||feld[i].contains("^") ) && (
								feld[i].contains("*")||feld[i].contains("/")) ){   //Sonderfall sin g  im Produkt/Division 
					String sfeld[]=feld[i].split("[*/]"); //im produkt  Bsp: "sinx*cosx"
					int laenge_s=0;
					for (int z=0;z<sfeld.length;z++){
						laenge_s+=sfeld[z].length();
						if (z<sfeld.length-1)
							laenge_s+=1;
						if (!(sfeld[z].contains("sin")||sfeld[z].contains("sinh")||sfeld[z].contains("asin")||
								sfeld[z].contains("cos")||sfeld[z].contains("cosh")||sfeld[z].contains("acos")||
								sfeld[z].contains("tan")||sfeld[z].contains("tanh")||sfeld[z].contains("atan")||
								sfeld[z].contains("ezp")||sfeld[z].contains("log")))  //Sonderfall sin g
							neu_str_sin += sfeld[z];
						else
							neu_str_sin += "("+sfeld[z]+")";
						if (z<sfeld.length-1) //Pos von "*" oder "/"
							neu_str_sin += feld[i].charAt(laenge_s-1);
					 }
					 // SONDERFALL ENDE
					}
					// Text from the factor pass takes precedence. Otherwise the whole summand is
					// wrapped, as in "x^2" becoming "(x^2)".
					if (neu_str_sin!= "") //Erstellung der Term mit Klammerung der Abschnitte mit sin g cos etc. (incl. ^)
						neu_str += "("+neu_str_sin+")";
					else
						neu_str += "("+feld[i]+")";
				}		
				if (i<feld.length-1)
					neu_str += s.charAt(laenge-1);
			}
		}
		if (neu_str =="")
			neu_str=s;
		
		
		// Second pass for terms with no top-level + or -. bed_p marks a product or quotient. bed
		// marks a function name that does not directly follow '('.
		Boolean bed_p = (neu_str.contains("*")||neu_str.contains("/"));
		Boolean bed= ((neu_str.contains("sin")&&!neu_str.contains("(sin")||
				neu_str.contains("sinh")&&!neu_str.contains("(sinh")|| neu_str.contains("asin")&&!neu_str.contains("(asin")||
				neu_str.contains("cos")&&!neu_str.contains("(cos")||neu_str.contains("cosh")&&!neu_str.contains("(cosh")|| 
				neu_str.contains("acos")&&!neu_str.contains("(acos")||neu_str.contains("tan")&&!neu_str.contains("(tan")||
				neu_str.contains("tanh")&&!neu_str.contains("(tanh")|| neu_str.contains("atan")&&!neu_str.contains("(atan")||
				neu_str.contains("ezp")&&!neu_str.contains("(ezp")||neu_str.contains("log")&&!neu_str.contains("(log"))) ;
		// The block runs when (bed_p or bed) holds and (bed or a '^') holds. Example:
		// "sin(y)*cos(y)" becomes "(sin(y))*(cos(y))".
		if (((bed_p||(!bed_p&&bed))&&!neu_str.contains("+")&&!neu_str.contains("-"))&&(bed||(!bed&&neu_str.contains("^")))  ){  // Sonderfall: Kein Klamern sin() etc. im String enthalten
			String neu_str_sin ="";
			String sfeld[];
			// Products and quotients are split at * and /; other terms are split at ^, so
			// "sin(y)^2" becomes "(sin(y))^2". A term that yields only one part gets no brackets.
			if (bed_p)
				sfeld=neu_str.split("[*/]"); //im produkt  Bsp: "sinx*cosx"
			else
				sfeld=neu_str.split("\\^");
			int laenge_s=0;
			for (int z=0;z<sfeld.length;z++){
				laenge_s+=sfeld[z].length();
				if (z<sfeld.length-1)
					laenge_s+=1;
				if (sfeld.length>1 && ( sfeld[z].contains("sin")||sfeld[z].contains("sinh")||sfeld[z].contains("asin")||
						sfeld[z].contains("cos")||sfeld[z].contains("cosh")||sfeld[z].contains("acos")||
						sfeld[z].contains("tan")||sfeld[z].contains("tanh")||sfeld[z].contains("atan")||
						sfeld[z].contains("ezp")||sfeld[z].contains("log")||sfeld[z].contains("^")) ){  //Sonderfall sin g
					neu_str_sin += "("+sfeld[z]+")"; //[zeichen ^ aufgenommen]
				}else
					neu_str_sin += sfeld[z];
				if (z<sfeld.length-1) //Pos von "*"
					neu_str_sin += neu_str.charAt(laenge_s-1);
			}
			neu_str=neu_str_sin;
		}
		//rueckersetzung der Zeichen
		ers_str= "";
		if (neu_str =="")
			neu_str=s;
		// Undoes the masking from the first loop, so the returned term shows the usual operators
		// again.
		for (int l=0; l<neu_str.length();l++){  //ersetzte 
			//Zeichen im Term 
			//	# 		=		+
			// 	$		=		-
			//  y		=		x
			//	m		=		*
			//	d		=		/
			//	q		=		^
			if (neu_str.charAt(l)=='#')
				ers_str += '+';
			else{
				if (neu_str.charAt(l)=='$')
					ers_str += '-';
				else{
					if (neu_str.charAt(l)=='y') 
						ers_str += 'x';
					else{
						if (neu_str.charAt(l)=='m')
							ers_str += '*';
						else{
							if (neu_str.charAt(l)=='d')
								ers_str += '/';
							else{
								if (neu_str.charAt(l)=='q')
									ers_str += '^';
								else
									ers_str += neu_str.charAt(l);
							}	
						}	
					}	
				}	
			}	
		}
		neu_str=ers_str;
		// Every x is made into exactly one "(x)": existing brackets are stripped first so that
		// "(x)" does not turn into "((x))". vorbereiten then stores each x as its own entry, which
		// berechnen replaces with the number.
		neu_str = neu_str.replace("(x)","x");
		neu_str = neu_str.replace("x","(x)");
		neu_str = neu_str.replace("ezp","exp");
		return neu_str;
	}
	

	/**
	 * Prints every level index followed by its entries, one per line. This makes the split
	 * produced by vorbereiten visible.
	 */
	public static void anzeigen(){ //bringt nur Ausgabe
		for (int i=0;i<list_funktion.size();i++){
			System.out.println("Stufe: " + i);
			int laenge = ((LinkedList) list_funktion.get(i)).size();
			for (int j=0;j<laenge;j++){
				System.out.println(((LinkedList) list_funktion.get(i)).get(j));
			}
		}
	}
	
	/*
	 * "zerlegt" den Term in Teiltermen
	 * speichert jeden Teilterm in einer LinkedList mit einer individuellen Kennung 
	 * Teilterme sind teilweise nicht eindeutig durch Listeneintrag (espekiell bei sin(x) etc.)
	 * enspricht der Listenstruktur:
	 * 				GesamtTerm
	 * 			/			\
	 * 		Teilterm		Teilterm...  (ebene 1)
	 * 		 /| 			
	 * 	Teilterm ....  			(ebene 2)
	 */
	public static void vorbereiten(String str) throws Exception{
		// Constants become bracketed numbers before parsing, so "2pi" reads as a product. "exp" is
		// hidden as "fxp" so its e is not replaced, and the decimal text of pi contains no e that
		// the next step could hit.
		list_funktion.clear();
		String s =str.replaceAll("pi","("+Math.PI+")");
		s =s.replaceAll("exp","fxp"); //ersetzte re Term insb. die Exponentialfunktion vor der EulerschenZahl
		s =s.replaceAll("e","("+Math.E+")");
		s =s.replaceAll("fxp","exp");
		// Starts the split at level 0. This is the only call with stufe 0, so level 0 receives
		// exactly one entry: the whole term with its outermost brackets replaced by placeholders.
		// berechnen evaluates that entry last.
		vorbereiten(s,0,s.length(),0);
	}
	
	/**
	 * Normalises the term, then scans it once. Each outermost bracket pair is replaced in the
	 * residual by "E<stufe+1>I<n>". Its content is either stored at level stufe+1 or, if it still
	 * holds brackets or mixes +/- with * or /, prepared recursively one level down, and that call
	 * stores its own residual at level stufe+1. This call's residual is appended to level stufe
	 * last. Example: "2*x+1" gives level 0 "E1I1+1", level 1 "2*E2I1" and level 2 "x".
	 */
	public static void vorbereiten(String str, int start, int end,int stufe) throws Exception{
		String s = klammer_setzen(str);
		//	Struktur:
		//	 -Unterteilung in Listen fuer versch. Stufen (Baumartig)
		// 	 - in jeder Ebene (jeder Listeneintrag) jede Teilfunktion 
		//	 - Erkennung baut auf Erkennung von Teilfunktionen auf
		// Grundlage für alles:
		// Elementare Grundausruestung Additon und Multiplikation (+!**/)
		// Verfahren mit Rücksetzung (Substitution)
		// Erkennung von ()   nur an der äussersten Position (Tiefe 0) ohne +-*/
		//	  Merkung
		//	  "durchsuchen" nach Zeichen
		//	  Speicherung in Liste in diesem Listeneintrag (inkl. einzufuegeder Ersetzungs-) 
		//	  nachfolgend voriges Verfahren wieder (bis keine () mehr)
		//    speichern /anspringen mit Vorgabe einer Nullmarkierung

		//Fehlt: (in gewissem Rahmen Tests)
		// Division durch 0
		int length = s.length();
		// Levels are created on demand. A call at stufe is made only from stufe-1 or by the start
		// at 0, so one add is enough to make index stufe exist.
		if (list_funktion.size()<stufe+1)
			list_funktion.add(new LinkedList());			//Erstellung der Liste fuer eine neue Stufe [Kezette]
		String an_str = s.substring(start,length);
		String ers_str="";
		Boolean kl_start = false;
		int kl_count=0;
		// Numbering carries on after the entries already placed at level stufe+1 by earlier calls,
		// so n is the 1-based index of the entry the bracket will produce. If level 2 already
		// holds two entries, the first bracket here becomes "E2I3".
		if (list_funktion.size()>stufe+1)
			kl_count=((LinkedList) list_funktion.get(stufe+1)).size();
		int kl_st_count= 0;
		int kl_ind_st=0;
		int kl_ind_end=0;
		for (int i=0;i<an_str.length();i++){				//Durchlaufen des aktuellen Terms
			// kl_st_count counts depth, so only a '(' at depth 0 starts a cut and inner brackets
			// remain inside the cut text.
			if ((an_str.charAt(i)=='(')){					//wenn  Klammer auf trifft z.B. "E1I1"...
				if (!kl_start){
					kl_start=true;
					kl_count++;
					kl_ind_st=i;
					// Copies the text between the previous outermost ')' and this '(', or from the
					// start for the first bracket, followed by the placeholder.
					if (kl_ind_end>0) //Text nach der vorigen schliessenden Klammer, sonst ab Anfang
						ers_str+=an_str.substring(kl_ind_end+1,kl_ind_st)+"E"+(stufe+1)+"I"+kl_count;
					else
						ers_str+=an_str.substring(kl_ind_end,kl_ind_st)+"E"+(stufe+1)+"I"+kl_count;
				}
				kl_st_count++;
			}
			if ((an_str.charAt(i)==')')){
				kl_st_count--;
				// When the depth is back at 0, the outermost pair is closed, and its content lies
				// between kl_ind_st and kl_ind_end.
				if (kl_st_count==0){
					kl_start=false;
					kl_ind_end=i;
				}
				if (kl_st_count==0){
					String neu_str= an_str.substring(kl_ind_st+1,kl_ind_end);
					// Content that has no brackets and does not mix +/- with * or / is a single
					// kind of operation that berechnen evaluates in one step, so it is stored
					// directly. Other content is split further.
					if (!( neu_str.contains("(")||  (neu_str.contains("+") ||
							neu_str.contains("-") ) && (neu_str.contains("*")||
							neu_str.contains("/") )  ) ){							//wenn  Klammer zu trifft  Abspeichern
						if (list_funktion.size()<stufe+2)
							list_funktion.add(new LinkedList());
						((LinkedList) list_funktion.get(stufe+1)).add(neu_str);
					}
					else
						vorbereiten(neu_str,0,neu_str.length(),stufe+1);
				}
			}
		}
		// When no bracket was closed, -1 makes the tail copy start at index 0, so the whole term
		// becomes the residual. Otherwise only the text after the last ')' is appended.
		if (kl_ind_end==0)
			kl_ind_end=-1;
		ers_str +=  an_str.substring(kl_ind_end+1,an_str.length());
		((LinkedList) list_funktion.get(stufe)).add(ers_str); 	// einsetzten des Restringes
	}
	
	// berechnet Funktionswert für x (entsprechend der Liste der Unterstrings mit Zuordnung)
	public static float berechnen(String xwert) throws Exception{
		// Each level is cloned, so evaluation can overwrite entries with results while
		// list_funktion keeps the prepared term for the next x.
		list_wert.clear();
		for (int n = 0; n < list_funktion.size(); n++) {
			list_wert.add(((LinkedList) list_funktion.get(n)).clone());
		}
		for (int i=0;i<list_wert.size();i++){						//Einsetzen des x-Wertes
			int laenge = ((LinkedList) list_wert.get(i)).size();
			for (int j=0;j<laenge;j++){
				String neu_str_1 =((String) (((LinkedList) list_wert.get(i)).get(j))).replaceAll("exp","ezp");  //schuetzt das x in exp vor der Ersetzung
				String neu_str =neu_str_1.replaceAll("x",String.valueOf(xwert)).replaceAll("ezp","exp");
				((LinkedList) list_wert.get(i)).set(j,neu_str);
			}
		}
		String ywert="0";
		// Levels run deepest first, so every placeholder in level i already holds its number when
		// its entry is reached. The last value is the single level 0 entry. Example with x = 3:
		// level 2 "3.0", level 1 "2*E2I1" gives "6.0", level 0 "E1I1+1" gives "7.0".
		for (int i=list_wert.size()-1;i>-1;i--){
			for (int j=0;j<((LinkedList) list_wert.get(i)).size();j++){
				String akt_str=((String) (((LinkedList) list_wert.get(i)).get(j)));
				// The order matters: + or - first, then * or /, then functions with the longer
				// names excluded before their short forms, then ^. A negative number such as
				// "-2.0" lands in summe and is read as 0-2.0.
				if (akt_str.contains("+")||akt_str.contains("-")) //verzögerter +,- Befehl
					ywert = summe(akt_str);
				else{
					if (akt_str.contains("*")||akt_str.contains("/"))
						ywert = produkt(akt_str);
					else{
						if (akt_str.contains("sin")&& ! akt_str.contains("asin")&& ! akt_str.contains("sinh"))
							ywert = sinusb(akt_str);
						else{
							if (akt_str.contains("asin"))
								ywert = asinusb(akt_str);
							else{
								if (akt_str.contains("sinh"))
									ywert = sinusbh(akt_str);
								else{
									if (akt_str.contains("cos")&& ! akt_str.contains("acos")&& ! akt_str.contains("cosh"))
										ywert = cosinb(akt_str);
									else{
										if (akt_str.contains("acos"))
											ywert = acosinb(akt_str);
										else{
											if (akt_str.contains("cosh"))
												ywert= cosinbh(akt_str);
											else{
												if (akt_str.contains("tan")&& ! akt_str.contains("atan")&& ! akt_str.contains("tanh"))
													ywert= tanb(akt_str);
												else{
													if (akt_str.contains("atan"))
														ywert=atanb(akt_str);
													else{
														if (akt_str.contains("tanh"))
															ywert=tanbh(akt_str);
														else{
															if (akt_str.contains("exp"))
																ywert = expb(akt_str);
															else{
																if (akt_str.contains("log"))
																	ywert = logb(akt_str);
																else{
																	if (akt_str.contains("^"))
																		ywert = potb(akt_str);
																	else{
																		if (akt_str.contains("pi")){// enthaelt pi"...
																			
																		}
																		else
																			ywert= summe(akt_str);
																	}
																}
															}
														}
													}
												}
											}
										}	
									}	
								}	
							}	
						}
					}
				}
				((LinkedList) list_wert.get(i)).set(j,ywert);
			}
		}
		return Float.parseFloat(ywert);
	}
	
	// berechnet Funktionswert für x (entsprechend der Liste der Unterstrings mit Zuordnung)
	public static float berechnen(float xwert) throws Exception{
			list_wert.clear();
			for (int n=0;n<list_funktion.size();n++){
				list_wert.add(((LinkedList) list_funktion.get(n)).clone());
			}
			for (int i=0;i<list_wert.size();i++){						//Einsetzen des x-Wertes
				int laenge = ((LinkedList) list_wert.get(i)).size();
				for (int j=0;j<laenge;j++){
					String neu_str_1 =((String) (((LinkedList) list_wert.get(i)).get(j))).replaceAll("exp","ezp");  //schuetzt das x in exp vor der Ersetzung
					String neu_str =neu_str_1.replaceAll("x",String.valueOf(xwert)).replaceAll("ezp","exp");
					((LinkedList) list_wert.get(i)).set(j,neu_str);
				}
			}
			String ywert="0";
			for (int i=list_wert.size()-1;i>-1;i--){
				for (int j=0;j<((LinkedList) list_wert.get(i)).size();j++){
					String akt_str=((String) (((LinkedList) list_wert.get(i)).get(j)));
					if (akt_str.contains("+")||akt_str.contains("-")) //verzögerter +,- Befehl
						ywert = summe(akt_str);
					else{
						if (akt_str.contains("*")||akt_str.contains("/"))
							ywert = produkt(akt_str);
						else{
							if (akt_str.contains("sin")&& ! akt_str.contains("asin")&& ! akt_str.contains("sinh"))
								ywert = sinusb(akt_str);
							else{
								if (akt_str.contains("asin"))
									ywert = asinusb(akt_str);
								else{
									if (akt_str.contains("sinh"))
										ywert = sinusbh(akt_str);
									else{
										if (akt_str.contains("cos")&& ! akt_str.contains("acos")&& ! akt_str.contains("cosh"))
											ywert = cosinb(akt_str);
										else{
											if (akt_str.contains("acos"))
												ywert = acosinb(akt_str);
											else{
												if (akt_str.contains("cosh"))
													ywert= cosinbh(akt_str);
												else{
													if (akt_str.contains("tan")&& ! akt_str.contains("atan")&& ! akt_str.contains("tanh"))
														ywert= tanb(akt_str);
													else{
														if (akt_str.contains("atan"))
															ywert= atanb(akt_str); 
														else{
															if (akt_str.contains("tanh"))
																ywert= tanbh(akt_str);
															else{
																if (akt_str.contains("exp"))
																	ywert = expb(akt_str);
																else{
																	if (akt_str.contains("log")){
																			ywert = logb(akt_str);
																	}
																	else{
																		if (akt_str.contains("^")){
																			ywert = potb(akt_str);
																		}
																		else{
																			if (akt_str.contains("pi")){// enthaelt pi
																				
																			}
																			else
																				ywert= summe(akt_str);
																		}
																	}
																}
															}
														}
													}
												}
											}	
										}	
									}	
								}	
							}
						}
					}
					((LinkedList) list_wert.get(i)).set(j,ywert);
				}
			}
			// String.valueOf writes infinite and NaN results as "Infinity" and "NaN", and
			// Float.parseFloat reads them back, so plot and main receive the special values.
			return Float.parseFloat(ywert);
	}
	
	//Summe
	public static String summe(String akt_str) throws Exception{
			String feld[]=akt_str.split("[+-]");  //sinx-sinx+3,5- sinx...
			String wert = "0";
			int laenge=0;
			for (int k=0;k<feld.length;k++){
				String swert = "0";
				if (!feld[k].startsWith("E"))
					if (!feld[k].contains("pi"))
						swert = feld[k];
					else{
						if (feld[k].equals("pi"))
							swert = String.valueOf(Math.PI);
						else{
							if (feld[k].equals("-pi"))
								swert = String.valueOf(-Math.PI);
						}	
					}	
				else{
					// "E2I3".split("[EI]") yields "", "2" and "3", meaning level 2, entry 3,
					// stored at index 2. Results are looked up rather than pasted into the text,
					// so a negative value never adds a '-' that the dispatch in berechnen would
					// treat as a subtraction.
					String pos[] = feld[k].split("[EI]");
					if (pos.length==3)
						swert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
				if (swert.length()==0)
					swert="0";
				if (laenge>0 && akt_str.charAt(laenge-1)=='+')
				wert = String.valueOf(new Float(wert).floatValue()+new Float(swert).floatValue());
				else{
					if (laenge>0 && akt_str.charAt(laenge-1)=='-')
					wert = String.valueOf(new Float(wert).floatValue()-new Float(swert).floatValue());
					else
					wert = String.valueOf(new Float(wert).floatValue()+new Float(swert).floatValue());	
				}
				laenge+=feld[k].length();
				if (k<feld.length-1)
					laenge+=1;
			}
			return wert;
	}
	
	//Multiplikation
	public static String produkt(String akt_str) throws Exception{
			String feld[]=akt_str.split("[*/]");  //sinx-sinx+3*x- sinx...
			String wert = "1";
			int laenge=0;
			for (int k=0;k<feld.length;k++){
				String swert = "0";
				if (!feld[k].startsWith("E"))
					swert = feld[k];
				else{
					String pos[] = feld[k].split("[EI]");
					if (pos.length==3)
						swert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
				if (laenge>0 && akt_str.charAt(laenge-1)=='*')
				wert = String.valueOf(new Float(wert).floatValue() * new Float(swert).floatValue());
				else{
					if (laenge>0 && akt_str.charAt(laenge-1)=='/')
					wert = String.valueOf(new Float(wert).floatValue() / new Float(swert).floatValue());
					else
					wert = String.valueOf(new Float(wert).floatValue() * new Float(swert).floatValue());	
				}
				laenge+=feld[k].length();
				if (k<feld.length-1)
					laenge+=1;
			}
			return wert;
	}
	
	//Sinus
	public static String sinusb(String akt_str) throws Exception{
			String feld[]=akt_str.split("[sin]");   //sinx-sinx+3*x- sinx...
			String wert = "1";
			int laenge=0;
			for (int k=0;k<feld.length;k++){
				String swert = "0";
				if (!feld[k].startsWith("E"))
					swert = "";
				else{
					String pos[] = feld[k].split("[EI]");
					if (pos.length==3)
						swert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
				if (!swert.equals(""))
					if (!swert.equals("pi"))
						wert = String.valueOf(Math.sin(new Double(swert).doubleValue()));
					else
						if (!swert.equals("-pi"))
							wert = String.valueOf(-Math.sin(Math.PI));
						else
							wert = String.valueOf(Math.sin(Math.PI));
				laenge+=feld[k].length();
				if (k<feld.length-1)
					laenge+=1;
			}
			return wert;
	}
	
	//Sinus Hyperbolicus
	public static String sinusbh(String akt_str) throws Exception{
			// Same scheme as sinusb, using Math.sinh; the class also removes 'h', so only the
			// placeholder is left.
			String feld[]=akt_str.split("[sinh]");  //sinx-sinx+3*x- sinx...
			String wert = "1";
			int laenge=0;
			for (int k=0;k<feld.length;k++){
				String swert = "0";
				if (!feld[k].startsWith("E"))
					swert = "";
				else{
					String pos[] = feld[k].split("[EI]");
					if (pos.length==3)
						swert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
				if (swert!="")
					wert = String.valueOf(Math.sinh(new Double(swert).doubleValue()));
				laenge+=feld[k].length();
				if (k<feld.length-1)
					laenge+=1;
			}
			return wert;
	}
	
	//Arcussinus
	public static String asinusb(String akt_str) throws Exception{
			// Same scheme, using Math.asin; the class covers every letter of "asin".
			String feld[]=akt_str.split("[asin]");  //sinx-sinx+3*x- sinx...
			String wert = "1";
			int laenge=0;
			for (int k=0;k<feld.length;k++){
				String swert = "0";
				if (!feld[k].startsWith("E"))
					swert = "";
				else{
					String pos[] = feld[k].split("[EI]");
					if (pos.length==3)
						swert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
				if (swert!="")
					wert = String.valueOf(Math.asin(new Double(swert).doubleValue()));
				laenge+=feld[k].length();
				if (k<feld.length-1)
					laenge+=1;
			}
			return wert;
	}
	
	//Cosinus
	public static String cosinb(String akt_str) throws Exception{
			String feld[]=akt_str.split("[cos]");  //sinx-sinx+3*x- sinx...
			String wert = "1";
			int laenge=0;
			for (int k=0;k<feld.length;k++){
				String swert = "0";
				if (!feld[k].startsWith("E"))
					swert = "";
				else{
					String pos[] = feld[k].split("[EI]");
					if (pos.length==3)
						swert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
				if (swert!="")
					wert = String.valueOf(Math.cos(new Double(swert).doubleValue()));
				laenge+=feld[k].length();
				if (k<feld.length-1)
					laenge+=1;
			}
			return wert;
	}
	
	//Cosinus Hyperbolicus
	public static String cosinbh(String akt_str) throws Exception{
			String feld[]=akt_str.split("[cosh]");  //sinx-sinx+3*x- sinx...
			String wert = "1";
			int laenge=0;
			for (int k=0;k<feld.length;k++){
				String swert = "0";
				if (!feld[k].startsWith("E"))
					swert = "";
				else{
					String pos[] = feld[k].split("[EI]");
					if (pos.length==3)
						swert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
				if (swert!="")
					wert = String.valueOf(Math.cosh(new Double(swert).doubleValue()));
				laenge+=feld[k].length();
				if (k<feld.length-1)
					laenge+=1;
			}
			return wert;
	}
	
	//Arccos
	public static String acosinb(String akt_str) throws Exception{
			String feld[]=akt_str.split("[acos]");  //sinx-sinx+3*x- sinx...
			String wert = "1";
			int laenge=0;
			for (int k=0;k<feld.length;k++){
				String swert = "0";
				if (!feld[k].startsWith("E"))
					swert = "";
				else{
					String pos[] = feld[k].split("[EI]");
					if (pos.length==3)
						swert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
				if (swert!="")
					wert = String.valueOf(Math.acos(new Double(swert).doubleValue()));
				laenge+=feld[k].length();
				if (k<feld.length-1)
					laenge+=1;
			}
			return wert;
	}
	
	//Tangens
	public static String tanb(String akt_str) throws Exception{
			String feld[]=akt_str.split("[tan]");  //sinx-sinx+3*x- sinx...
			String wert = "1";
			int laenge=0;
			for (int k=0;k<feld.length;k++){
				String swert = "0";
				if (!feld[k].startsWith("E"))
					swert = "";
				else{
					String pos[] = feld[k].split("[EI]");
					if (pos.length==3)
						swert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
				if (swert!="")
					wert = String.valueOf(Math.tan(new Double(swert).doubleValue()));
				laenge+=feld[k].length();
				if (k<feld.length-1)
					laenge+=1;
			}
			return wert;
	}
	
	//Tangens Hyperbolicus
	public static String tanbh(String akt_str) throws Exception{
			String feld[]=akt_str.split("[tanh]");  //sinx-sinx+3*x- sinx...
			String wert = "1";
			int laenge=0;
			for (int k=0;k<feld.length;k++){
				String swert = "0";
				if (!feld[k].startsWith("E"))
					swert = "";
				else{
					String pos[] = feld[k].split("[EI]");
					if (pos.length==3)
						swert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
				if (swert!="")
					wert = String.valueOf(Math.tanh(new Double(swert).doubleValue()));
				laenge+=feld[k].length();
				if (k<feld.length-1)
					laenge+=1;
			}
			return wert;
	}
		
	//Arctan
	public static String atanb(String akt_str) throws Exception{
			String feld[]=akt_str.split("[atan]");  //sinx-sinx+3*x- sinx...
			String wert = "1";
			int laenge=0;
			for (int k=0;k<feld.length;k++){
				String swert = "0";
				if (!feld[k].startsWith("E"))
					swert = "";
				else{
					String pos[] = feld[k].split("[EI]");
					if (pos.length==3)
						swert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
				if (swert!="")
					wert = String.valueOf(Math.atan(new Double(swert).doubleValue()));
				laenge+=feld[k].length();
				if (k<feld.length-1)
					laenge+=1;
			}
			return wert;
	}
		
	//Exponentialfunktion
	public static String expb(String akt_str) throws Exception{
			String feld[]=akt_str.split("[exp]");  //sinx-sinx+3*x- sinx...
			String wert = "1";
			int laenge=0;
			for (int k=0;k<feld.length;k++){
				String swert = "0";
				if (!feld[k].startsWith("E"))
					swert = "";
				else{
					String pos[] = feld[k].split("[EI]");
					if (pos.length==3)
						swert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
				if (swert!="")
					wert = String.valueOf(Math.exp(new Double(swert).doubleValue()));
				laenge+=feld[k].length();
				if (k<feld.length-1)
					laenge+=1;
			}
			return wert;
	}
		
	//logarithmus naturalis
	public static String logb(String akt_str) throws Exception{
			String feld[]=akt_str.split("[log]");  //sinx-sinx+3*x- sinx...
			String wert = "1";
			int laenge=0;
			for (int k=0;k<feld.length;k++){
				String swert = "0";
				if (!feld[k].startsWith("E"))
					swert = "";
				else{
					String pos[] = feld[k].split("[EI]");
					if (pos.length==3)
						swert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
				if (swert!="")
					wert = String.valueOf(Math.log(new Double(swert).doubleValue()));
				laenge+=feld[k].length();
				if (k<feld.length-1)
					laenge+=1;
			}
			return wert;
	}
	
	//Potenzieren
	public static String potb(String akt_str) throws Exception{
			String feld[]=akt_str.split("\\^");  //sinx-sinx+3*x- sinx...  "\\^"  damit als Text und nicht als Potenz erkannt
			String wert="1";
			// The base is read only when there are exactly two parts. The loop below reads feld[1]
			// as the exponent.
			if (feld.length==2){
				if (!feld[0].startsWith("E"))
					wert = feld[0];
				else{
					String pos[] = feld[0].split("[EI]");
					if (pos.length==3)
						wert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
			}
			int laenge=0;
			for (int k=1;k<2;k++){
				String swert = "0";
				if (!feld[k].startsWith("E"))
					swert = feld[k];
				else{
					String pos[] = feld[k].split("[EI]");
					if (pos.length==3)
						swert = ((String) ((LinkedList) list_wert.get(Integer.parseInt(pos[1]))).get(Integer.parseInt(pos[2])-1));
				}
				if (swert!="")
					wert = String.valueOf(Math.pow(new Double(wert).doubleValue(), new Double(swert).doubleValue()));
				laenge+=feld[k].length();
				if (k<feld.length-1)
					laenge+=1;
			}
			return wert;
	}
}
