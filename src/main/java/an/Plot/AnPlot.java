/*
 * Runs a graphing calculator as a single Activity that swaps whole screens with setContentView: a
 * menu, input screens for plotting, value tables, integration, extrema and single values, a help
 * page, and result tables. Expressions are typed through on-screen keypads whose buttons all go
 * through add_string, which edits whichever known field holds focus. Each compute method reads its
 * fields and passes the function text to PlotClass.vorbereiten before any PlotClass.berechnen call
 * or PlotView construction, then fills a TableLayout or shows a PlotView. Failures end in
 * showErrorAlert. A counter file read at creation decides whether leaving the menu first offers a
 * rating dialog.
 */
package an.Plot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.LinkedList;

public class AnPlot extends Activity {
	
	static long lastAdTime=0L;
	
	/**
	 * Function text most recently read by a compute method; each of them overwrites it from its
	 * own screen's field before use, so it never carries text from one screen to another.
	 */
	String 			funktion;
	
	/**
	 * Re-bound every time a screen is built. The fields with suffix 2 are shared by the table,
	 * integration and extremal screens because those layouts use the same ids, so they point at
	 * the views of whichever of those screens was built last.
	 */
	EditText 		fun_text, xvon_text, xbis_text, yvon_text, ybis_text, tab_inter, 
					fun_text2, xvon_text2, xbis_text2, fun_text3, x_text;
	
	/**
	 * tab_button is the compute button on the table, integration and extremal screens, and
	 * zu_button2 their back button; each screen builder rebinds and relistens them after its
	 * setContentView.
	 */
	Button			plot_button, tab_button, zu_button, zu_button2, 
					zu_button3, zu_button4, zu_button5, tab_button2,
					plot_menu, tab_menu, wert_menu, ende_menu, extrem_menu, integ_menu, 
					hilfe_menu;
	
	TextView tv;
	Bitmap b;
	Boolean backClick=false;
	
	//usage counter
	Boolean rate=false;
	/**
	 * Count text read from the counter file at creation. It keeps the "" literal assigned here
	 * only when that file could not be read, and the exit logic tests it against "" by reference
	 * to recognise such a first start.
	 */
	String zaehler = "";
	
	Boolean firstStart=true;
	Boolean isMain=false;//is menu on the screen?
	
	String promotion_string="";
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
       	// The counter is handled before start() builds the menu, so zaehler is settled before the
       	// exit button or back key can test it.
       	super.onCreate(savedInstanceState);
       	
       	//usage counter
       	try{
       		// Any exception escaping the counter, for example parseInt on a stored value that is
       		// not a number, is swallowed here and the menu still opens.
       		zugriff_zaehler();
       	}catch(Exception e){}
       	
       	start();
    }
	
	/**
	 * Reads the first line of the private file "plot_count" into zaehler and writes it back
	 * increased by one. When opening or reading fails, it creates the file holding "1" and leaves
	 * zaehler as "". For example, a file holding "4" leaves zaehler as "5" and the file rewritten
	 * to "5", and a start with no file writes "1", so the next start stores "2".
	 */
	public void zugriff_zaehler()
	{
		String FILENAME = "plot_count";
		String initial_string="1";
		
        try 
        {
        	FileInputStream f = openFileInput(FILENAME);
    		BufferedReader r1 = new BufferedReader(new InputStreamReader(f));
    		// Only the first line counts; anything after it is ignored and lost on the rewrite
    		// below.
    		zaehler = r1.readLine();
    		r1.close();
        } catch (Exception e) 
        {
	        try {
	        	// Runs only after the read failed. It stores the initial count 1, but zaehler is
	        	// not changed, so this run still counts as a first start for the rating logic.
	        	FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_WORLD_READABLE);
	        	OutputStreamWriter osw = new OutputStreamWriter(fos);
	        	osw.write(initial_string);
	        	osw.flush();
	        	osw.close();
	        } catch (Exception ig) 
	        {
       	     e.printStackTrace();
	        } 
        }
       
        // The != is a reference comparison. A string from readLine is a new object and passes,
        // while the "" literal kept from the declaration fails, so nothing is incremented on a
        // first start. Stored negative values fail the second test and are left unchanged.
        if(zaehler!="" && Integer.parseInt(zaehler)>-1)
        {
        	// The new count is kept as text, because zaehler is also what the exit logic inspects.
        	zaehler=(Integer.parseInt(zaehler)+1)+"";
        
                try {
                	// openFileOutput without an append mode replaces the file contents, so the
                	// file always holds just the latest count.
                	FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
                	OutputStreamWriter osw = new OutputStreamWriter(fos);
                	osw.write(zaehler);
                	osw.flush();
                	osw.close();
                } catch (Exception e) {
               	     e.printStackTrace();
                }
             
        }
        
	}
	
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();

	}
		
	/**
	 * Builds the menu screen and marks it as the main screen. Every back button on the input
	 * screens, and the back key on any non-menu screen, comes back here. Each listener clears
	 * isMain before switching screens, so the back key then returns to this menu instead of
	 * leaving.
	 */
	public void start()  
	{
		// Replaces the whole view tree; views held in fields from earlier screens are no longer on
		// screen after this.
		setContentView(R.layout.menu);
		isMain=true;
		
			// These lookups must follow the setContentView above, because the menu layout is
			// inflated anew on every call.
			plot_menu = (Button) findViewById(R.id.plotmenu);
			tab_menu = (Button) findViewById(R.id.wtab);
			wert_menu = (Button) findViewById(R.id.fwerte);
			integ_menu = (Button) findViewById(R.id.integ);
			extrem_menu = (Button) findViewById(R.id.extreme);
			ende_menu = (Button) findViewById(R.id.ende);
			hilfe_menu = (Button) findViewById(R.id.hilfe);
		 
		
		plot_menu.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				isMain=false;
				plot_menu1();
			}
		});
		tab_menu.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				isMain=false;
				tabelle_menu1();
			}
		});
		integ_menu.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				isMain=false;
				integration_menu1();
			}
		});
		extrem_menu.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				isMain=false;
				extrem_menu1();
			}
		});
		wert_menu.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				isMain=false;
				wert_menu1();
			}
		});
		hilfe_menu.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				isMain=false;
				hilfe_menu1();
			}
		});
		ende_menu.setOnClickListener(new OnClickListener()
		{
			// Same exit decision as onBackPressed on the menu. On a first start, the first exit
			// request shows the rating dialog instead of closing, because that dialog sets rate. A
			// second request then finishes the activity, and on later starts it finishes at once.
			public void onClick(View v) {
				
				//show rate alert on first start followed by a closing request
				if(zaehler=="")
				{
					if(!rate)
					{
						showRateAlert();
					}else
					{
						finish();
					}
				}else
				{
					finish();
				}
			}
		});
		
	}
	
	
	/**
	 * Builds the plot input screen with a function field, four range fields and a keypad, then
	 * wires the plot and back buttons.
	 */
	public void plot_menu1()
	{
		
			setContentView(R.layout.plot);
			
			fun_text = (EditText) findViewById(R.id.funktion);
			
			xvon_text = (EditText) findViewById(R.id.xvon);
			// Gives the range fields a signed, decimal numeric keyboard; they are later read with
			// Float.parseFloat.
			xvon_text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			xbis_text = (EditText) findViewById(R.id.xbis);
			xbis_text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			yvon_text = (EditText) findViewById(R.id.yvon);
			yvon_text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			ybis_text = (EditText) findViewById(R.id.ybis);
			ybis_text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			
			plot_button= (Button) findViewById(R.id.plotbutton);
			zu_button= (Button) findViewById(R.id.zubutton);
			
			// Focus starts on the function field because add_string writes only into the focused
			// field. Keypad presses made before the user taps a field therefore land in the
			// function.
			fun_text.requestFocus();
			
			((Button) findViewById(R.id.beins)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					// Every keypad button passes one token. "del" and "res" are commands, and any
					// other string is inserted as typed at the cursor.
					add_string("1");
				}
			});
			((Button) findViewById(R.id.bzwei)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("2");
				}
			});
			((Button) findViewById(R.id.bdrei)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("3");
				}
			});
			((Button) findViewById(R.id.bvier)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("4");
				}
			});
			((Button) findViewById(R.id.bfuenf)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("5");
				}
			});
			((Button) findViewById(R.id.bsechs)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("6");
				}
			});
			((Button) findViewById(R.id.bsieben)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("7");
				}
			});
			((Button) findViewById(R.id.bacht)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("8");
				}
			});
			((Button) findViewById(R.id.bneun)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("9");
				}
			});
			((Button) findViewById(R.id.bnull)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("0");
				}
			});
			((Button) findViewById(R.id.bmal)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("*");
				}
			});
			((Button) findViewById(R.id.bteil)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("/");
				}
			});
			((Button) findViewById(R.id.bx)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("x");
				}
			});
			((Button) findViewById(R.id.bmin)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("-");
				}
			});
			((Button) findViewById(R.id.bplus)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("+");
				}
			});
			((Button) findViewById(R.id.bkl1)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("(");
				}
			});
			((Button) findViewById(R.id.bkl2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string(")");
				}
			});
			((Button) findViewById(R.id.bpot)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("^");
				}
			});
			((Button) findViewById(R.id.bdel)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					// Must be this literal: add_string recognises the commands by reference, and
					// Java interns identical string literals, so only literal "del" and "res"
					// match.
					add_string("del");
				}
			});
			((Button) findViewById(R.id.breset)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("res");
				}
			});
		
		plot_button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				
				try{
					// Unparsable range fields throw out of plot_starten and raise the error alert.
					// Failures in the function handling are caught there, raise it too and leave
					// this screen in place.
					plot_starten();
				}catch(Exception e)
				{
					showErrorAlert();
				}
			}
		});
		zu_button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				// Leaving for the menu discards this screen's views, so typed input is not kept
				// when the screen is opened again.
				start();
    			
			}
		});
	}
	
	/**
	 * Builds a reduced plot screen with only a function field and keypad, whose plot button calls
	 * plot_starten_add. Because there are no range fields here, add_string's lookups for the range
	 * ids return null on this screen.
	 */
	public void plot_menu_add()
	{
		
			setContentView(R.layout.plotadd);
			
			fun_text = (EditText) findViewById(R.id.funktion);
			
			
			plot_button= (Button) findViewById(R.id.plotbutton);
			zu_button= (Button) findViewById(R.id.zubutton);
			
			fun_text.requestFocus();
			
			((Button) findViewById(R.id.beins)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("1");
				}
			});
			((Button) findViewById(R.id.bzwei)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("2");
				}
			});
			((Button) findViewById(R.id.bdrei)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("3");
				}
			});
			((Button) findViewById(R.id.bvier)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("4");
				}
			});
			((Button) findViewById(R.id.bfuenf)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("5");
				}
			});
			((Button) findViewById(R.id.bsechs)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("6");
				}
			});
			((Button) findViewById(R.id.bsieben)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("7");
				}
			});
			((Button) findViewById(R.id.bacht)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("8");
				}
			});
			((Button) findViewById(R.id.bneun)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("9");
				}
			});
			((Button) findViewById(R.id.bnull)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("0");
				}
			});
			((Button) findViewById(R.id.bmal)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("*");
				}
			});
			((Button) findViewById(R.id.bteil)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("/");
				}
			});
			((Button) findViewById(R.id.bx)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("x");
				}
			});
			((Button) findViewById(R.id.bmin)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("-");
				}
			});
			((Button) findViewById(R.id.bplus)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("+");
				}
			});
			((Button) findViewById(R.id.bkl1)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("(");
				}
			});
			((Button) findViewById(R.id.bkl2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string(")");
				}
			});
			((Button) findViewById(R.id.bpot)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("^");
				}
			});
			((Button) findViewById(R.id.bdel)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("del");
				}
			});
			((Button) findViewById(R.id.breset)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("res");
				}
			});
		
		plot_button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				
				try{
					// plot_starten_add catches its own failures around preparing and showing the
					// plot, so this alert is reached only by errors outside that block.
					plot_starten_add();
				}catch(Exception e)
				{
					showErrorAlert();
				}
			}
		});
		zu_button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				start();
				
			}
		});
	}

	/**
	 * Builds the value-table input screen: function, start, end and step width fields, the keypad
	 * with suffix-2 ids, and the compute and back buttons.
	 */
	public void tabelle_menu1()
	{
		
			setContentView(R.layout.tabelle);
			
			fun_text2 = (EditText) findViewById(R.id.funktion2);
			
			xvon_text2 = (EditText) findViewById(R.id.xvon2);
			xvon_text2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			xbis_text2 = (EditText) findViewById(R.id.xbis2);
			xbis_text2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			// The step width, parsed later in tabelle_starten. It divides the range to get the
			// number of table rows.
			tab_inter = (EditText) findViewById(R.id.tabinter);
			tab_inter.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			
			tab_button= (Button) findViewById(R.id.tabbutton);
			zu_button2= (Button) findViewById(R.id.zubutton2);
			
			
			fun_text2.requestFocus();
			
			((Button) findViewById(R.id.beins2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("1");
				}
			});
			((Button) findViewById(R.id.bzwei2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("2");
				}
			});
			((Button) findViewById(R.id.bdrei2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("3");
				}
			});
			((Button) findViewById(R.id.bvier2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("4");
				}
			});
			((Button) findViewById(R.id.bfuenf2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("5");
				}
			});
			((Button) findViewById(R.id.bsechs2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("6");
				}
			});
			((Button) findViewById(R.id.bsieben2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("7");
				}
			});
			((Button) findViewById(R.id.bacht2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("8");
				}
			});
			((Button) findViewById(R.id.bneun2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("9");
				}
			});
			((Button) findViewById(R.id.bnull2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("0");
				}
			});
			((Button) findViewById(R.id.bmal2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("*");
				}
			});
			((Button) findViewById(R.id.bteil2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("/");
				}
			});
			((Button) findViewById(R.id.bx2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("x");
				}
			});
			((Button) findViewById(R.id.bmin2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("-");
				}
			});
			((Button) findViewById(R.id.bplus2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("+");
				}
			});
			((Button) findViewById(R.id.bkl12)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("(");
				}
			});
			((Button) findViewById(R.id.bkl22)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string(")");
				}
			});
			((Button) findViewById(R.id.bpot2)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("^");
				}
			});
			((Button) findViewById(R.id.bdel)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					// Delete and reset use the same ids as on the plot screen, unlike the digit
					// and operator keys, which carry the suffix 2 here.
					add_string("del");
				}
			});
			((Button) findViewById(R.id.breset)).setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					add_string("res");
				}
			});
		
		
		tab_button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				
				try{
				// Exceptions that escape tabelle_starten, such as an empty or non-numeric field or
				// a negative array size, come before its screen switch, so the alert appears over
				// this input screen.
				tabelle_starten();
				}catch(Exception r)
				{
					showErrorAlert();
				}
			}
		});
		zu_button2.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)  
			{
				start();
			}
		});
	}
	
/**
 * Builds the integration input screen. It has the same function and bound fields as the table
 * screen but no step field, because integration_starten uses a fixed step. It reuses the table
 * screen's button ids.
 */
public void integration_menu1()
{
	
		setContentView(R.layout.integration);
		
		fun_text2 = (EditText) findViewById(R.id.funktion2);
		
		xvon_text2 = (EditText) findViewById(R.id.xvon2);
		xvon_text2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		xbis_text2 = (EditText) findViewById(R.id.xbis2);
		xbis_text2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		
		tab_button= (Button) findViewById(R.id.tabbutton);
		zu_button2= (Button) findViewById(R.id.zubutton2);
		
		
		fun_text2.requestFocus();
		
		((Button) findViewById(R.id.beins2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("1");
			}
		});
		((Button) findViewById(R.id.bzwei2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("2");
			}
		});
		((Button) findViewById(R.id.bdrei2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("3");
			}
		});
		((Button) findViewById(R.id.bvier2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("4");
			}
		});
		((Button) findViewById(R.id.bfuenf2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("5");
			}
		});
		((Button) findViewById(R.id.bsechs2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("6");
			}
		});
		((Button) findViewById(R.id.bsieben2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("7");
			}
		});
		((Button) findViewById(R.id.bacht2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("8");
			}
		});
		((Button) findViewById(R.id.bneun2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("9");
			}
		});
		((Button) findViewById(R.id.bnull2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("0");
			}
		});
		((Button) findViewById(R.id.bmal2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("*");
			}
		});
		((Button) findViewById(R.id.bteil2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("/");
			}
		});
		((Button) findViewById(R.id.bx2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("x");
			}
		});
		((Button) findViewById(R.id.bmin2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("-");
			}
		});
		((Button) findViewById(R.id.bplus2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("+");
			}
		});
		((Button) findViewById(R.id.bkl12)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("(");
			}
		});
		((Button) findViewById(R.id.bkl22)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string(")");
			}
		});
		((Button) findViewById(R.id.bpot2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("^");
			}
		});
		((Button) findViewById(R.id.bdel)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("del");
			}
		});
		((Button) findViewById(R.id.breset)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("res");
			}
		});
	
	
	tab_button.setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			
			try{
			// As with the table, parse failures and negative array sizes leave integration_starten
			// before its screen switch and raise the alert here.
			integration_starten();
			}catch(Exception r)
			{
				showErrorAlert();
			}
		}
	});
	zu_button2.setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)  
		{
			start();
		}
	});
}

/**
 * Shows a layout whose only wired control is a back button to the menu.
 */
public void extrem_menu1_free()
{
	setContentView(R.layout.extremal_free);
	
	zu_button2= (Button) findViewById(R.id.zubutton2);
	zu_button2.setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)  
		{
			start();
		}
	});
}

/**
 * Builds the extrema input screen with function and bound fields; the sampling step is fixed in
 * extremal_starten.
 */
public void extrem_menu1()
{
	
		setContentView(R.layout.extremal);
		
		fun_text2 = (EditText) findViewById(R.id.funktion2);
		
		xvon_text2 = (EditText) findViewById(R.id.xvon2);
		xvon_text2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		xbis_text2 = (EditText) findViewById(R.id.xbis2);
		xbis_text2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		
		tab_button= (Button) findViewById(R.id.tabbutton);
		zu_button2= (Button) findViewById(R.id.zubutton2);
		
		
		fun_text2.requestFocus();
		
		((Button) findViewById(R.id.beins2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("1");
			}
		});
		((Button) findViewById(R.id.bzwei2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("2");
			}
		});
		((Button) findViewById(R.id.bdrei2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("3");
			}
		});
		((Button) findViewById(R.id.bvier2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("4");
			}
		});
		((Button) findViewById(R.id.bfuenf2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("5");
			}
		});
		((Button) findViewById(R.id.bsechs2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("6");
			}
		});
		((Button) findViewById(R.id.bsieben2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("7");
			}
		});
		((Button) findViewById(R.id.bacht2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("8");
			}
		});
		((Button) findViewById(R.id.bneun2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("9");
			}
		});
		((Button) findViewById(R.id.bnull2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("0");
			}
		});
		((Button) findViewById(R.id.bmal2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("*");
			}
		});
		((Button) findViewById(R.id.bteil2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("/");
			}
		});
		((Button) findViewById(R.id.bx2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("x");
			}
		});
		((Button) findViewById(R.id.bmin2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("-");
			}
		});
		((Button) findViewById(R.id.bplus2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("+");
			}
		});
		((Button) findViewById(R.id.bkl12)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("(");
			}
		});
		((Button) findViewById(R.id.bkl22)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string(")");
			}
		});
		((Button) findViewById(R.id.bpot2)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("^");
			}
		});
		((Button) findViewById(R.id.bdel)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("del");
			}
		});
		((Button) findViewById(R.id.breset)).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				add_string("res");
			}
		});
	
	
	tab_button.setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)  
		{
			
			try{
			// extremal_starten handles its own evaluation errors. Only failures before its try
			// block, such as unparsable bounds or a negative array size, reach this catch.
			extremal_starten();
			}catch(Exception r)
			{
				showErrorAlert();
			}
			
		}
	});
	zu_button2.setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)  
		{
			start();
		}
	});
}

/**
 * Builds the single-value screen. It uses its own suffix-3 ids and the separate fields fun_text3
 * and x_text, so it does not touch the suffix-2 fields shared by the other screens.
 */
public void wert_menu1()
{
	setContentView(R.layout.fwert);
	
	fun_text3 = (EditText) findViewById(R.id.funktion3);
	x_text = (EditText) findViewById(R.id.tabx);
	x_text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	
	
	tab_button2 = (Button) findViewById(R.id.tabbutton2);
	zu_button4= (Button) findViewById(R.id.zubutton4);
	
	fun_text3.requestFocus();
	
	((Button) findViewById(R.id.beins3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("1");
		}
	});
	((Button) findViewById(R.id.bzwei3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("2");
		}
	});
	((Button) findViewById(R.id.bdrei3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("3");
		}
	});
	((Button) findViewById(R.id.bvier3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("4");
		}
	});
	((Button) findViewById(R.id.bfuenf3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("5");
		}
	});
	((Button) findViewById(R.id.bsechs3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("6");
		}
	});
	((Button) findViewById(R.id.bsieben3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("7");
		}
	});
	((Button) findViewById(R.id.bacht3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("8");
		}
	});
	((Button) findViewById(R.id.bneun3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("9");
		}
	});
	((Button) findViewById(R.id.bnull3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("0");
		}
	});
	((Button) findViewById(R.id.bmal3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("*");
		}
	});
	((Button) findViewById(R.id.bteil3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("/");
		}
	});
	((Button) findViewById(R.id.bx3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("x");
		}
	});
	((Button) findViewById(R.id.bmin3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("-");
		}
	});
	((Button) findViewById(R.id.bplus3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("+");
		}
	});
	((Button) findViewById(R.id.bkl13)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("(");
		}
	});
	((Button) findViewById(R.id.bkl23)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string(")");
		}
	});
	((Button) findViewById(R.id.bpot3)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("^");
		}
	});
	((Button) findViewById(R.id.bdel)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("del");
		}
	});
	((Button) findViewById(R.id.breset)).setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)
		{
			add_string("res");
		}
	});
	
	tab_button2.setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)  
		{
			try{
			// wert_starten switches to the result layout before evaluating, so errors raised by
			// the function show over the result screen rather than this one.
			wert_starten();
			}catch(Exception r)
			{
				showErrorAlert();
			}
			
		}
	});
	zu_button4.setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)  
		{
			start();
		}
	});
}

/**
 * Fills the help page's text view with a fixed text built here in code, and wires its back button.
 */
public void hilfe_menu1()
{
	
		setContentView(R.layout.hilfe);
		
		TextView hilfe_text= (TextView) findViewById(R.id.hilfetext);
		// Only display text; it is set into the TextView as written and is not used by any parsing
		// in this class.
		String hilfe_str="The following functions are available (version 3.0):\n\n";
		hilfe_str+="- polynomials: like 1/2*x^2+x-1\n"; 
		hilfe_str+="- rational functions: like (x+1)/(1/5*x^4-5)\n";
		hilfe_str+="- trigonometric functions: like sin(2*x+1),cos(5*x),tan(x+1)\n";
		hilfe_str+="- inverse trigonometric functions: like asin(x),acos(x/10),atan(x)\n";
		hilfe_str+="- hyperbolic functions: like sinh(x),cosh(x/10),tanh(x)\n";
		hilfe_str+="- exponential function: like exp(x)\n";
		hilfe_str+="- natural logarithm: like log(x/5)\n";
		hilfe_str+="- all the combinations: like (exp(x)+x^2)/(sin(x)+10)\n";
		hilfe_text.setText(hilfe_str);
		
	
	zu_button5 = (Button) findViewById(R.id.zubutton5);
	zu_button5.setOnClickListener(new OnClickListener()
	{
		public void onClick(View v)  
		{
			start();
		}
	});
}
	 
	/**
	 * Reads the function and ranges, then runs PlotClass.vorbereiten before building the PlotView.
	 * If preparation or the PlotView (an x range running backwards) throws, the input screen
	 * remains and the error alert is shown.
	 */
	public void plot_starten()
	{
		
		funktion= fun_text.getText().toString();
		float xanfang= Float.parseFloat(xvon_text.getText().toString());
		float xende= Float.parseFloat(xbis_text.getText().toString());
		float yanfang= Float.parseFloat(yvon_text.getText().toString());
		float yende= Float.parseFloat(ybis_text.getText().toString());
		float intervall= 0.1f; // Genauigkeit des Graphens
		
		try{
		// Preparation runs before the list is cleared, so a function that fails to prepare leaves
		// earlier curves in PlotView.plots untouched.
		PlotClass.vorbereiten(funktion);
		PlotView.plots.clear(); // a new plot drops the curves of an earlier one
			
		View PlView=new PlotView(this,xanfang,xende,yanfang,yende,intervall);
		
		// On success the plot view replaces the input layout. isMain stays false, so the back key
		// leads to start() and the menu.
		setContentView(PlView);
		}catch(Exception e)
		{
			showErrorAlert();
		}
		
	}
/**
 * Takes only the function text, passes zero for both ranges and the step, and leaves
 * PlotView.plots uncleared, unlike plot_starten. Any exception in preparing or building the view
 * is caught with no alert, and the current screen stays.
 */
public void plot_starten_add()
{
	
	funktion= fun_text.getText().toString();
	float xanfang= 0;
	float xende= 0;
	float yanfang= 0;
	float yende= 0;
	float intervall= 0;
	
	try{
	PlotClass.vorbereiten(funktion);
		
	View PlView=new PlotView(this,xanfang,xende,yanfang,yende,intervall);
	
	setContentView(PlView);
	}catch(Exception e)
	{
	}
	
}

	/**
	 * Builds a table of f(x) at evenly spaced points from the start to the end field using the
	 * typed step. All parsing and array building happen before the screen switch, so those
	 * failures throw to the caller and keep the input screen.
	 */
	public void tabelle_starten()  
	{
		
		
		funktion=fun_text2.getText().toString();
		float xanfang= Float.parseFloat(xvon_text2.getText().toString());
		float xende= Float.parseFloat(xbis_text2.getText().toString());
		float intervall= Float.parseFloat(tab_inter.getText().toString()); // Schrittweite der Tabelle
		
		float[] xwerte;
		// The point count is the range divided by the step, rounded, plus one. For example, 0 to 1
		// with step 0.25 gives 4+1 = 5 points, and 0 to 1 with step 0.3 gives round(3.33)+1 = 4
		// points ending near 0.9. An end below the start gives a negative size and
		// NegativeArraySizeException. A step of 0 with distinct bounds gives an infinite quotient,
		// which Math.round clamps to the int limit, so adding one overflows to a negative size.
		xwerte=new float[Math.round((xende-xanfang)/intervall)+1]; 
		int l;
		for (l=0; l<xwerte.length; l++)
		{
			
			// Each x is computed from its index instead of by repeated addition, so float rounding
			// does not build up from row to row.
			xwerte[l]=l*intervall+xanfang;
			
		}
	
		
		setContentView(R.layout.tab_anzeige);
		
		// The result screen's back button rebuilds the table input screen from its layout; this
		// code does not carry over the values typed before.
		zu_button3 = (Button) findViewById(R.id.zubutton3);
		zu_button3.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				tabelle_menu1();
			}
		});
		
		TableLayout tl = (TableLayout)findViewById(R.id.myTableLayout);
		
		TableRow tr = new TableRow(this);  
		TextView et = new TextView(this);
		et.setText("x");
		et.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2)); 
		et.setTextColor(Color.rgb(40, 40, 40));
		et.setMinWidth(100);
		TextView et2 = new TextView(this);
		// The header repeats the function text, because the result screen shows no other link to
		// the input.
		et2.setText("f(x)=" + funktion);
		et2.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2)); 
		et2.setTextColor(Color.rgb(40, 40, 40));
		et2.setMinWidth(100);
		tr.addView(et);
		tr.addView(et2);
		tl.addView(tr,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		
		// Both widths come from the header's x cell, which has not been laid out yet at this
		// point, so getWidth returns 0 and the data cells get no extra minimum width from it.
		int breite1=et.getWidth();
		int breite2=et.getWidth();
		int j;
		try
		{	
			// Any failure while preparing or evaluating the function ends the table here. It keeps
			// the rows already added, and the error alert is shown.
			PlotClass.vorbereiten(funktion);
			
			//Berechne Funktionswerte
			for (j=0; j<xwerte.length; j++)
			{
				float y1=PlotClass.berechnen(xwerte[j]);
				TableRow tr1 = new TableRow(this);  
				TextView et1 = new TextView(this);
				// Shows the float in Java's default string form, so x values can show float
				// rounding digits, not the neat decimal the step suggests.
				et1.setText("" + xwerte[j]);
				et1.setMinWidth(breite1);
				et1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1));
				et1.setTextColor(Color.rgb(40, 40, 40));
				TextView et21 = new TextView(this);
				et21.setText("" + y1);
				et21.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1));
				et21.setTextColor(Color.rgb(40, 40, 40));
				et21.setMinWidth(breite2);
				tr1.addView(et1);
				tr1.addView(et21);
				tl.addView(tr1,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			}
			
		}catch(Exception e)
		{
			showErrorAlert();
		}
		

	}

/**
 * Estimates the definite integral of the function between the two typed bounds on a fixed 0.1 grid
 * and shows it as a one-row table. Parsing and grid building happen before the screen switch;
 * evaluation errors after it leave only the header row.
 */
public void integration_starten()  
{
	
	
	funktion=fun_text2.getText().toString();
	float xanfang= Float.parseFloat(xvon_text2.getText().toString());
	float xende= Float.parseFloat(xbis_text2.getText().toString());
	// Fixed step, so accuracy depends only on the function and the range width. A wider range
	// simply adds more points.
	float intervall= Float.parseFloat("0.1"); // Genauigkeit
	
	float[] xwerte;
	// Same point-count rule as the value table, but with the fixed step 0.1; for example, 0 to 2
	// gives 21 points. A length of 0 makes xwerte[0] fail inside the try below, leaving only the
	// header row and the error alert.
	xwerte=new float[Math.round((xende-xanfang)/intervall)+1]; 
	int l;
	for (l=0; l<xwerte.length; l++)
	{
		
		xwerte[l]=l*intervall+xanfang;
		
	}

	
	setContentView(R.layout.tab_anzeige);
	
	zu_button3 = (Button) findViewById(R.id.zubutton3);
	zu_button3.setOnClickListener(new OnClickListener()
	{
		public void onClick(View v) {
			// The result's back button returns to a freshly built integration input screen.
			integration_menu1();
		}
	});
	
	TableLayout tl = (TableLayout)findViewById(R.id.myTableLayout);
	
	TableRow tr = new TableRow(this);  
	TextView et = new TextView(this);
	// Unlike the value table, the left column here shows the function itself and the right one the
	// single integral value.
	et.setText("f(x)");
	et.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2)); 
	et.setTextColor(Color.rgb(40, 40, 40));
	et.setMinWidth(100);
	TextView et2 = new TextView(this);
	et2.setText("Integration value");
	et2.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2)); 
	et2.setTextColor(Color.rgb(40, 40, 40));
	et2.setMinWidth(100);
	tr.addView(et);
	tr.addView(et2);
	tl.addView(tr,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

	
	int breite1=et.getWidth();
	int breite2=et.getWidth();
	int i;
	try
	{	
		PlotClass.vorbereiten(funktion);
		
		// Trapezoidal rule on a fixed 0.1 grid: both end values get half weight and inner values
		// full weight. For a constant 1 from 0 to 1 there are 11 points, giving 0.05+0.05+9*0.1 =
		// 1.0. The upper limit is the last grid point, which lies within half a step of xende. A
		// single point (equal bounds) spans no step, so its value is 0.
		float integration_wert= xwerte.length==1 ? 0 : PlotClass.berechnen(xwerte[0])*intervall/2+PlotClass.berechnen(xwerte[xwerte.length-1])*intervall/2;
		//Berechne Integrationswert
		for (i=1; i<xwerte.length-1; i++)
		{
			
			// Inner points get full weight. The sum is then rounded to four decimals: for example
			// 0.333333 becomes round(3333.33)/10000 = 0.3333. Math.round of a float returns an
			// int, so sums above about 214748.36 in magnitude come out clamped to that size.
			integration_wert+=PlotClass.berechnen(xwerte[i])*intervall;
		}
		//begrenze Nachkommastellen
		integration_wert=Math.round(10000.0f*integration_wert)/10000.0f;
		
			TableRow tr1 = new TableRow(this);  
			TextView et1 = new TextView(this);
			// The one result row pairs the function text with the rounded value; it is added only
			// after the whole sum succeeded.
			et1.setText(funktion);
			et1.setMinWidth(breite1);
			et1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1));
			et1.setTextColor(Color.rgb(40, 40, 40));
			TextView et21 = new TextView(this);
			et21.setText("" + integration_wert);
			et21.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1));
			et21.setTextColor(Color.rgb(40, 40, 40));
			et21.setMinWidth(breite2);
			tr1.addView(et1);
			tr1.addView(et21);
			tl.addView(tr1,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		
		
	}catch(Exception e)
	{
		showErrorAlert();
	}
	

}
/**
 * Samples the function on a fixed 0.1 grid across the typed bounds, then reports the global
 * maximum and minimum among the samples and every strict local peak and dip found between
 * neighbours. All values are computed before the screen switch, so a failure keeps the input
 * screen. Extremes are limited to grid points, so their x positions are exact only to the sampling
 * step.
 */
public void extremal_starten()  
{
	
	
	funktion=fun_text2.getText().toString();
	float xanfang= Float.parseFloat(xvon_text2.getText().toString());
	float xende= Float.parseFloat(xbis_text2.getText().toString());
	float intervall= Float.parseFloat("0.1"); // Genauigkeit des Graphens
	
	float[] xwerte;
	// A negative size from an end below the start throws here, outside the try, and reaches the
	// compute button's catch.
	xwerte=new float[Math.round((xende-xanfang)/intervall)+1]; 
	// Every sample is kept because the relative test at step i looks back at samples i-1 and i-2.
	float[] ywerte=new float[xwerte.length]; 
	int l;
	for (l=0; l<xwerte.length; l++)
	{
		
		xwerte[l]=l*intervall+xanfang;
		
	}

	// Globals start at 0; the first sample sets them before any result is shown.
	float akt_wert, abs_max, abs_min, abs_max_x, abs_min_x;
	abs_max=0;
	abs_min=0;
	abs_max_x=0;
	abs_min_x=0;
	// Values and their x positions go into parallel lists, always added together, so index s of
	// one belongs to index s of the other.
	LinkedList<Float> rel_max=new LinkedList<Float>();
	LinkedList<Float> rel_min=new LinkedList<Float>();
	LinkedList<Float> rel_max_x=new LinkedList<Float>();
	LinkedList<Float> rel_min_x=new LinkedList<Float>();
	// If the function cannot be prepared or evaluated, the error alert is shown and the input
	// screen stays.
	try
	{	
		PlotClass.vorbereiten(funktion);
		
		// With a zero-length grid, this index access throws inside the try, which leads to the
		// alert and the early return.
		ywerte[0]=PlotClass.berechnen(xwerte[0]);
		abs_max=ywerte[0];
		abs_min=ywerte[0];
		abs_max_x=xwerte[0];
		abs_min_x=xwerte[0];
		//Berechne globale und relative Extremwerte
		for (int i=1; i<xwerte.length; i++)
		{
			ywerte[i]=PlotClass.berechnen(xwerte[i]);
			akt_wert=ywerte[i];
			
			// Using >= lets later equal samples replace earlier ones, so ties report the last x.
			// For example, samples 1, 3, 3 report the maximum at the third point.
			if (akt_wert>=abs_max)
			{
				abs_max=akt_wert;
				abs_max_x=xwerte[i];
			}
			// Same tie rule for the minimum: <= keeps the last of equal lowest samples.
			if (akt_wert<=abs_min)
			{
				abs_min=akt_wert;
				abs_min_x=xwerte[i];
			}
			// The test starts at i=2, so the points checked as relative extremes are indices 1
			// through length-2. A point counts only when it is strictly above, or strictly below,
			// both neighbours, so a flat top such as 1, 2, 2, 1 is not reported.
			if (i>1)
			{
				if (ywerte[i-1]>ywerte[i] && ywerte[i-2]<ywerte[i-1])
				{
					// Example: samples 0, 2, 1 at i=2 give ywerte[1]=2, which is above both 1 and
					// 0, so x[1] is recorded as a relative maximum.
					rel_max.add(ywerte[i-1]);
					rel_max_x.add(xwerte[i-1]);
				}
				if (ywerte[i-1]<ywerte[i] && ywerte[i-2]>ywerte[i-1])
				{
					// Example: samples 3, 1, 2 at i=2 give ywerte[1]=1, below both 2 and 3, so
					// x[1] is recorded as a relative minimum.
					rel_min.add(ywerte[i-1]);
					rel_min_x.add(xwerte[i-1]);
				}
			}
		}
		
		
		
	}catch(Exception e)
	{
		showErrorAlert();
		// Returning here skips the screen switch, so the typed input stays visible under the
		// alert.
		return;
	}
	setContentView(R.layout.tab_anzeige);
	
	zu_button3 = (Button) findViewById(R.id.zubutton3);
	zu_button3.setOnClickListener(new OnClickListener()
	{
		public void onClick(View v) {
			// The result's back button reopens a freshly built extrema input screen.
			extrem_menu1();
		}
	});
	
	TableLayout tl = (TableLayout)findViewById(R.id.myTableLayout);
	
	TableRow tr = new TableRow(this);  
	TextView et = new TextView(this);
	et.setText("x-Value");
	et.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2)); 
	et.setTextColor(Color.rgb(40, 40, 40));
	et.setMinWidth(100);
	TextView et2 = new TextView(this);
	et2.setText("Global Maximum");
	et2.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2)); 
	et2.setTextColor(Color.rgb(40, 40, 40));
	et2.setMinWidth(100);
	tr.addView(et);
	tr.addView(et2);
	tl.addView(tr,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

	
	// The global rows are always shown; for a single-point grid both the maximum and the minimum
	// are that one sample.
	TableRow tr1 = new TableRow(this);  
	TextView et1 = new TextView(this);
	et1.setText("" + abs_max_x);
	et1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1)); 
	et1.setTextColor(Color.rgb(40, 40, 40));
	TextView et21 = new TextView(this);
	et21.setText("" + abs_max);
	et21.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1)); 
	et21.setTextColor(Color.rgb(40, 40, 40));
	tr1.addView(et1);
	tr1.addView(et21);
	tl.addView(tr1,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

	TableRow tr3 = new TableRow(this);  
	TextView et3 = new TextView(this);
	et3.setText("x-Value");
	et3.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2)); 
	et3.setTextColor(Color.rgb(40, 40, 40));
	et3.setMinWidth(100);
	TextView et4 = new TextView(this);
	et4.setText("Global Minimum");
	et4.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2)); 
	et4.setTextColor(Color.rgb(40, 40, 40));
	et4.setMinWidth(100);
	tr3.addView(et3);
	tr3.addView(et4);
	tl.addView(tr3,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

	
	TableRow tr31 = new TableRow(this);  
	TextView et31 = new TextView(this);
	et31.setText("" + abs_min_x);
	et31.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1)); 
	et31.setTextColor(Color.rgb(40, 40, 40));
	TextView et41 = new TextView(this);
	et41.setText("" + abs_min);
	et41.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1)); 
	et41.setTextColor(Color.rgb(40, 40, 40));
	tr31.addView(et31);
	tr31.addView(et41);
	tl.addView(tr31,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

	// Each relative section appears only when something was found. Its rows run in ascending x
	// order, because the scan goes from the start bound upward.
	if (rel_max.size()>0)
	{
		TableRow tr5 = new TableRow(this);  
		TextView et5 = new TextView(this);
		et5.setText("x-Value");
		et5.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2)); 
		et5.setTextColor(Color.rgb(40, 40, 40));
		et5.setMinWidth(100);
		TextView et6 = new TextView(this);
		et6.setText("Relative Maximum");
		et6.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2)); 
		et6.setTextColor(Color.rgb(40, 40, 40));
		et6.setMinWidth(100);
		tr5.addView(et5);
		tr5.addView(et6);
		tl.addView(tr5,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		for (int s=0; s<rel_max.size();s++)
		{
			TableRow tr51 = new TableRow(this);  
			TextView et51 = new TextView(this);
			et51.setText("" + rel_max_x.get(s));
			et51.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1)); 
			et51.setTextColor(Color.rgb(40, 40, 40));
			TextView et61 = new TextView(this);
			et61.setText("" + rel_max.get(s));
			et61.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1)); 
			et61.setTextColor(Color.rgb(40, 40, 40));
			tr51.addView(et51);
			tr51.addView(et61);
			tl.addView(tr51,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			
		}
		
	}
	if (rel_min.size()>0)
	{
		TableRow tr7 = new TableRow(this);  
		TextView et7 = new TextView(this);
		et7.setText("x-Value");
		et7.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2)); 
		et7.setTextColor(Color.rgb(40, 40, 40));
		et7.setMinWidth(100);
		TextView et8 = new TextView(this);
		et8.setText("Relative Minimum");
		et8.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2)); 
		et8.setTextColor(Color.rgb(40, 40, 40));
		et8.setMinWidth(100);
		tr7.addView(et7);
		tr7.addView(et8);
		tl.addView(tr7,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		for (int s=0; s<rel_min.size();s++)
		{
			TableRow tr71 = new TableRow(this);  
			TextView et71 = new TextView(this);
			et71.setText("" + rel_min_x.get(s));
			et71.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1)); 
			et71.setTextColor(Color.rgb(40, 40, 40));
			TextView et81 = new TextView(this);
			et81.setText("" + rel_min.get(s));
			et81.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1)); 
			et81.setTextColor(Color.rgb(40, 40, 40));
			tr71.addView(et71);
			tr71.addView(et81);
			tl.addView(tr71,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			
		}
	}
	
}

/**
 * Evaluates the function at one typed x and shows it as a two-row table. It switches to the result
 * layout before reading or evaluating anything, so every failure here leaves the result screen
 * with only its header.
 */
public void wert_starten()  
{
	
	
	funktion=fun_text3.getText().toString();
	
	
	setContentView(R.layout.tab_anzeige);
	// x_text still refers to the EditText object of the value screen after the layout switch
	// above, so its text can still be read even though the view is no longer shown.
	String x_wert=x_text.getText().toString();
	
	zu_button3 = (Button) findViewById(R.id.zubutton3);
	zu_button3.setOnClickListener(new OnClickListener()
	{
		public void onClick(View v) {
			// The back button rebuilds the value input screen; the previous entries are not
			// restored by this code.
			wert_menu1();
		}
	});
	
	TableLayout tl = (TableLayout)findViewById(R.id.myTableLayout);
	
	TableRow tr = new TableRow(this);  
	TextView et = new TextView(this);
	et.setText("x");
	et.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2)); 
	et.setTextColor(Color.rgb(40, 40, 40));
	et.setMinWidth(100);
	TextView et2 = new TextView(this);
	et2.setText("f(x)=" + funktion);
	et2.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row2)); 
	et2.setTextColor(Color.rgb(40, 40, 40));
	et2.setMinWidth(100);
	tr.addView(et);
	tr.addView(et2);
	tl.addView(tr,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

	
	int breite1=et.getWidth();
	int breite2=et.getWidth();

	try
	{	
		// Any exception from preparing the function or evaluating x ends here, so this screen then
		// shows only the header row and the error alert.
		PlotClass.vorbereiten(funktion);
		
		// The raw typed text is passed as is, not parsed to a float first, unlike the other
		// compute methods.
		float y1=PlotClass.berechnen(x_wert);
		TableRow tr1 = new TableRow(this);  
		TextView et1 = new TextView(this);
		// The x column shows the text exactly as typed, while f(x) is the float result in Java's
		// default string form.
		et1.setText(x_wert);
		et1.setMinWidth(breite1);
		et1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1)); 
		et1.setTextColor(Color.rgb(40, 40, 40));
		TextView et21 = new TextView(this);
		et21.setText("" + y1);
		et21.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.row1)); 
		et21.setTextColor(Color.rgb(40, 40, 40));
		et21.setMinWidth(breite2);
		tr1.addView(et1);
		tr1.addView(et21);
		tl.addView(tr1,new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		
		
	}catch(Exception e)
	{
		showErrorAlert();
	}
	

}

	/**
	 * Applies one keypad token to the focused input field: it inserts the text at the cursor,
	 * deletes one character before it for "del", or clears the field for "res". Fields are found
	 * by id in the current layout, so the same method serves every screen.
	 */
	public void add_string(String str)
	{
		EditText text_field=null;
		
		// The fields are checked in a fixed order. Ids missing from the current layout return null
		// and are skipped, and since at most one view holds focus, the order only decides the
		// search cost.
		if (findViewById(R.id.funktion)!=null && findViewById(R.id.funktion).hasFocus())
	    {
	        text_field = (EditText) findViewById(R.id.funktion);
	    } 
		else if (findViewById(R.id.xvon)!=null && findViewById(R.id.xvon).hasFocus()) 
	    {
	        text_field = (EditText) findViewById(R.id.xvon);
	    }
	    else if (findViewById(R.id.xbis)!=null && findViewById(R.id.xbis).hasFocus()) 
	    {
	        text_field = (EditText) findViewById(R.id.xbis);
	    }
	    else if (findViewById(R.id.yvon)!=null && findViewById(R.id.yvon).hasFocus()) 
	    {
	        text_field = (EditText) findViewById(R.id.yvon);
	    }
	    else if (findViewById(R.id.ybis)!=null && findViewById(R.id.ybis).hasFocus()) 
	    {
	        text_field = (EditText) findViewById(R.id.ybis);
	    }
	    else if (findViewById(R.id.tabinter)!=null && findViewById(R.id.tabinter).hasFocus()) 
	    {
	        text_field = (EditText) findViewById(R.id.tabinter);
	    }
	    else if (findViewById(R.id.funktion2)!=null && findViewById(R.id.funktion2).hasFocus()) 
	    {
	        text_field = (EditText) findViewById(R.id.funktion2);
	    }
	    else if (findViewById(R.id.xvon2)!=null && findViewById(R.id.xvon2).hasFocus()) 
	    {
	        text_field = (EditText) findViewById(R.id.xvon2);
	    }
	    else if (findViewById(R.id.xbis2)!=null && findViewById(R.id.xbis2).hasFocus()) 
	    {
	        text_field = (EditText) findViewById(R.id.xbis2);
	    }
	    else if (findViewById(R.id.funktion3)!=null && findViewById(R.id.funktion3).hasFocus()) 
	    {
	        text_field = (EditText) findViewById(R.id.funktion3);
	    }
	    else if (findViewById(R.id.tabx)!=null && findViewById(R.id.tabx).hasFocus()) 
	    {
	        text_field = (EditText) findViewById(R.id.tabx);
	    }
	    
		  
		  // If none of the known fields has focus, the token is dropped without any change.
		  if (text_field!=null)
		  {
			  int pos=-1;
			  if (text_field!=null)
				  pos=text_field.getSelectionStart();
			  // getSelectionStart gives -1 when the field has no cursor, so the token is then
			  // appended at the end.
			  if (pos<0) // wenn kein Cursor vorhanden, drucke argument hinten an
				  pos=text_field.getText().toString().length();
			  
			  String funk_alt;
			  String funk_neu;
			  
			  // Reference comparison: only the interned literals "del" and "res" act as commands,
			  // and any other string is inserted as text.
			  if (str!="del" && str!="res")
			  {
	    	  
				  	funk_alt= text_field.getText().toString();
				  	// Example: "x+1" with the cursor at 1 and token "*" becomes "x*+1", with the
				  	// cursor moved to 2. Tokens passed by the keypads are single characters, so
				  	// moving by one places the cursor right after the insertion.
				  	funk_neu = funk_alt.substring(0, pos) + str;
				  	funk_neu += funk_alt.substring(pos, funk_alt.length());
				  	text_field.setText(funk_neu);
				  	text_field.setSelection(pos+1); // Setzt Curser ein Zeichen weiter
			  }
			  else if (str=="del")
			  {
				  	funk_alt= text_field.getText().toString();
				  	// Example: "x+1" with the cursor at 2 becomes "x1", with the cursor at 1. At
				  	// position 0 both parts join back to the unchanged text and the cursor stays
				  	// at 0.
				  	funk_neu = funk_alt.substring(0, Math.max(pos-1,0));
				  	funk_neu += funk_alt.substring(pos, funk_alt.length());
				  	text_field.setText(funk_neu);
				  	text_field.setSelection(Math.max(pos-1,0)); // Setzt Curser ein Zeichen weniger	  
			  }
			  
			  else if (str=="res")
			  {
				  	// Clears the whole field whatever the cursor position.
				  	funk_neu= "";
				  	text_field.setText(funk_neu);
				 	  
			  }
		  }
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onBackPressed() 
	{
		
		// On the menu, the back key follows the exit button's logic: on a first start it shows the
		// rating dialog once, then finishes on the next press; otherwise it finishes at once.
		if(isMain)
		{
			//show rate alert on first start followed by a closing request
			if(zaehler=="")
			{
				if(!rate)
				{
					showRateAlert();	
				}else
				{
					finish();
				}
			}else
			{
				finish();
			}
		}
		else
		{
			// From any other screen, including result tables, the back key goes straight to the
			// menu, whereas a result screen's own back button returns to its input screen.
			start();
		}
		backClick=true;
	}
	
	// ----------------------------- RATE APP
	
	public void showRateAlert()
	{
		// Set before the dialog appears, so any later exit request on this run finishes directly,
		// however this dialog was closed.
		rate=true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Rate this App!");
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	try 
		    	{
		    		Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
		    		// Opens the app's store page through a market URI. If no installed app can
		    		// handle it, startActivity throws and the internet alert is shown instead.
		    		myWebLink.setData(Uri.parse("market://details?id=an.Plot"));
		    		startActivity(myWebLink);
		    	} 
		    	catch (Exception e) 
		    	{
		    		showInternetAlert();
		    	}
	        }
	    });
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		        // Only NO closes the activity; YES leaves it running behind the opened store page.
		        finish();
	        }
	    });
		builder.setIcon(R.drawable.icon2);
		builder.show();
	}

	public void showInternetAlert()
	{
		// An information dialog with an OK button whose listener does nothing; clicking a dialog
		// button dismisses it, so OK simply closes it.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Error");
		alertDialog.setMessage("You need an internet connection!");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		    	  
		   } });
		alertDialog.setIcon(R.drawable.icon2);
		alertDialog.show();
	}
	/**
	 * Shown by the screen buttons when reading the inputs throws, for example when a range field
	 * is empty or not a number, and when the function cannot be prepared or evaluated.
	 */
	public void showErrorAlert()
	{
		// Built the same way as the internet alert, so it only informs and returns the user to
		// whatever screen was showing.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Error");
		alertDialog.setMessage("Input is not valid!");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		    	  
		   } });
		alertDialog.setIcon(R.drawable.icon2);
		alertDialog.show();
	}
}
