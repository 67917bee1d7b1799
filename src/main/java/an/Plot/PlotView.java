package an.Plot;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

public class PlotView extends View{

	public static float[] xwerte_stat;
	public float[] xwerte, ywerte;
	public static float intervall;
	public static float ymin, ymax;
	private Paint paint, paint_rot, paint_txt;
	public int hoehe, breite;
	public int vcount = 0, scount = 0;
	public Context con_plot;
	Dialog myDialog;
	/**
	 * Static and shared by every PlotView, so an added plot is drawn beside the earlier curves.
	 * AnPlot.plot_starten and the back-menu button empty it.
	 */
	public static ArrayList<float[]> plots = new ArrayList<float[]>();
	public Canvas canvas_st;

	
		
	public PlotView(Context context, float xanfang, float xende, float yanfang, float yende, float intervall) {
		super(context);
			
		con_plot = context;
		
		paint = new Paint();
		paint_rot = new Paint();
		

		if(xanfang == 0 && xende == 0 && yanfang == 0 && yende == 0){
			// damit können verschiedene funktionen mit demselben xbereich geplottet werden
			xwerte = xwerte_stat;			
		}else{
			// A range of all zeros (the branch above) leaves intervall, ymin and ymax as the last
			// real construction set them, so an added plot shares the earlier x and y range.
			PlotView.intervall = intervall;  //Intervallgröße (Schrittlänge) für den x-Wert
			PlotView.ymin = yanfang;
			PlotView.ymax = yende;
			// array erstellen mit Schrittweite intervall
			xwerte = new float[Math.round((xende - xanfang) / intervall) + 1];
			// The array length is round((xende - xanfang) / intervall) + 1, e.g. -5 to 5 with step
			// 0.5 gives 21 points, both ends included.
			for(int l = 0; l < xwerte.length; l++){
				this.xwerte[l] = l * intervall + xanfang;
			}
			xwerte_stat = xwerte; //Werte für x-Wert nur ein mal berechnen
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// bei Berührung das Plotmenü anzeigen
		myDialog = new Dialog(con_plot);
			myDialog.setContentView(R.layout.dialog);
			myDialog.setTitle("Plot menu");
			myDialog.setCancelable(true);

			Button back_menu_button = (Button) myDialog.findViewById(R.id.backmenu);
			back_menu_button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The plot input comes next, so the shared curve list starts empty again.
					plots.clear();
					((AnPlot) con_plot).plot_menu1();
					myDialog.dismiss();
				}
				
			});
			
			Button addplot_button = (Button) myDialog.findViewById(R.id.addplot);
			addplot_button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((AnPlot) con_plot).plot_menu_add();
					myDialog.dismiss();
				}
				
			});
			
			Button cancel_button = (Button) myDialog.findViewById(R.id.cancel);
			cancel_button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
				
			});
			myDialog.show();
			
			// Returning false means this view gets no further events of the gesture, so each touch
			// down opens exactly one dialog.
			return false;
	};
	

	@Override
	protected void onDraw(Canvas canvas) {
		canvas_st = canvas;
		zeichne(canvas);
	}

	protected void zeichne(Canvas canvas) {
		//Farbe für Achsenstriche
		paint.setColor(Color.rgb(40, 40, 40));
		//für Zeichnen der Plots
		paint_rot.setColor(Color.rgb(250, 20, 20));
		paint_rot.setStrokeWidth(1);
		//Auswählen des Textstils / Farbe
		paint_txt = new Paint();
		paint_txt.setColor(Color.rgb(40, 40, 40));
		paint_txt.setTextSize(15);
		
		setBackgroundColor(Color.rgb(255, 255, 255));

		// Hier müssen alle Berechnungen/Zeichnungen manuell durch-
		// geführt werden.

		// In	onDraw(Canvas canvas) auf die Leinwand lässt sich malen
		
		
		//Höhe und Breite des Canvas bestimmen
		hoehe = getHeight();
		breite = getWidth();
		
		//Auswählen der maximalen und minimalen x-Werte zum Zeichnen
		float xmax = xwerte[xwerte.length-1];
		float xmin = xwerte[0];
		

		//x-Achse bestimmen
		//y_pos der x-Achse auf dem Canvas bestimmen
		float yachsex;
		// For ymin = -2, ymax = 6 and hoehe = 800 the x-axis lies at 800 * 6 / 8 = 600 pixels from
		// the top.
		if(ymin >= 0) yachsex = hoehe;  //x-Achse liegt ganz unten, wenn der Graph über x-Achse ist
		else if(ymax < 0) yachsex = 0;  //x-Achse liegt ganz oben, wenn der Graph unter x-Achse ist 
		else yachsex = hoehe * ymax / (ymax - ymin);   //x-Achse liegt genau richtig, wenn ymin und ymax höher bzw
															// niedriger als 0 sind
		canvas.drawText("touch screen for menu", 10, 20, paint_txt);
		

		//y-Achse bestimmen
		//x_pos der y-Achse auf dem Canvas bestimmen
		float xachsey;
		// For xmin = -5, xmax = 5 and breite = 400 the y-axis lies at 400 * 5 / 10 = 200 pixels.
		if(xmin >= 0) xachsey = 0;  //y-Achse liegt ganz links, wenn der Graph rechts von y-Achse ist
		else if(xmax < 0) xachsey = breite; //y-Achse liegt ganz rechts, wenn der Graph links von y-Achse ist 
		else  xachsey = breite * -xmin / (xmax - xmin);  //y-Achse liegt genau richtig, wenn xmin links und xmax rechts
														// von 0 liegen
		
		canvas.drawLine(0, yachsex, breite, yachsex, paint);  //Achsenlinie
		
		// Skalierung der x-Achsenwerte
		// zeichnen der kleinen zählenden Striche auf der x-Achse
		int j;
		
		// von links nach rechts bis Plotgrenze
		for(j=(int)Math.floor(xmin); j < (int)(-Math.floor(-xmax)); j++){
			float bx = breite * (j - xmin) / (xmax - xmin); // Koordinate mit Strich
			// Ticks come every max(round(range / 20), 1) units; a range of 100 gives a tick every
			// 5 units, and labels below come every 10.
			if(j != 0 && j % Math.max(Math.round((xmax - xmin) / 20), 1) == 0){
				canvas.drawLine(bx, yachsex - 5, bx, yachsex + 5, paint); //kleine Striche
			}
			
			// zeichen mit Zahlen
			if ((j > Math.round(xmin) && j < Math.round(xmax) && j%Math.max(Math.round((xmax - xmin) / 10), 1) == 0) || j == 0) {
				if(ymin >= 0){
					canvas.drawText(String.valueOf(j), bx - 3, yachsex - 18, paint); 
				}else{
					canvas.drawText(String.valueOf(j), bx - 3, yachsex + 18, paint); 
				}
				
			}
		}
		
		
		// Skalierung der y-Achsenwerte
		// zeichnen der kleinen zählenden Striche auf der y-Achse
		float yachse_min = ymin;
		float yachse_max = ymax;
		// Pixels per y unit, e.g. 800 / (6 - (-2)) = 100.
		float y_intervall = hoehe / (ymax - ymin);
		
		//y-Achsenlinie
		canvas.drawLine(xachsey, 0, xachsey, hoehe, paint);
		// von unten nach oben
		for(j=(int)Math.floor(yachse_min); j < (int)(-Math.floor(-yachse_max))+1; j++){
			float by = j * y_intervall; //Koordinate mit Strich
			if(j != 0 && j % Math.max(Math.round((ymax - ymin) / 20), 1) == 0){
				if(ymax >= 0 && ymin < 0) canvas.drawLine(xachsey - 5, yachsex - by, xachsey + 5, yachsex - by, paint);
				else if (ymax < 0) canvas.drawLine(xachsey - 5, -(j-ymax) * y_intervall, xachsey + 5, -(j-ymax) * y_intervall, paint);
				else if (ymax > 0) canvas.drawLine(xachsey - 5, (ymax-j) * y_intervall, xachsey + 5, (ymax-j) * y_intervall, paint);
			}
			
			// zeichen mit Zahlen
			if ((j > yachse_min && j < yachse_max) && j%Math.max(Math.round((ymax - ymin) / 10), 1) == 0  && j!=0) {
				if(ymax >= 0 && ymin < 0){
					if(xmax >= 0){
						canvas.drawText(String.valueOf(j), xachsey + 12, -(j-ymax) * y_intervall + 3, paint); 
					}else{
						canvas.drawText(String.valueOf(j), xachsey - 18, -(j-ymax) * y_intervall + 3, paint); 
					}
				}else if (ymax < 0 || ymin >= 0){
					if(xmax >= 0){
						canvas.drawText(String.valueOf(j), xachsey + 12, -(j-ymax) * y_intervall + 3, paint); 
					}else{
						canvas.drawText(String.valueOf(j), xachsey - 18, -(j-ymax) * y_intervall + 3, paint); 
					}
				}
				
			}
		}
		
		
		
		// Kept for the life of the view, so the function is evaluated only on the first draw.
		if(ywerte == null){
			ywerte = new float[xwerte.length];

		}
		
		
		
		   for(int i = 0; i < xwerte.length-1; i++){
			

			   // scount turns 1 after the last pair, so later draws reuse the stored values. Each
			   // x is evaluated once because only i+1 is computed after the first point.
			   if(scount == 0){
				   if(i == 0){
					   try {
						   ywerte[i] = PlotClass.berechnen( xwerte[i]); 
					   } catch (Exception e) {
						   // A failed evaluation is NaN, so its segments are left out.
						   ywerte[i] = Float.NaN;
					   }
				   } 
				   try {
					   ywerte[i+1] = PlotClass.berechnen( xwerte[i+1]);
				   } catch (Exception e) {
					   ywerte[i+1] = Float.NaN;
				   }
				   
				   if(i == xwerte.length - 2){
					   scount++;
				   }
			   }	
			
		 }
		 plots.add(ywerte); // damit viele Plots gleichzeitig angezeigt werden können

		 
		    
		for(int b= 0; b<plots.size(); b++){
			ywerte = plots.get(b);
			// Each curve gets its own colour by index: curve 0 is rgb(200, 20, 20), curve 1 is
			// rgb(230, 70, 100).
			paint_rot.setColor(Color.rgb((b*30+200)%250, (b*50+20)%250, (b*80+20)%250));
			paint_rot.setStrokeWidth(1);
			

			//unzählige lineare Graphen von x und y verbinden
			for(int i = 0; i < xwerte.length-1; i++){
				


					float y1 = ywerte[i];
					float x1 = xwerte[i];
					float y2 = ywerte[i+1];
					float x2 = xwerte[i+1];

					
					// A segment is skipped when either end is NaN or when both ends lie outside
					// ymin..ymax. An infinite end passes only if the other end is in range.
					if(Float.isNaN(y1) || Float.isNaN(y2) || !((y1 >= ymin && y1 <= ymax) || (y2 >= ymin && y2 <= ymax))) continue;

					
					if(ymax >= 0 && ymin < 0){
						
						//falls ein Funktionswert unendlich ist (-Infinity und +Infinity)
						
						                //negative zu positive Unstetigkeitsstelle
						if(Float.isInfinite(y1) && y2 > 0) y1 = yachsex / y_intervall;	
						if(Float.isInfinite(y1) && y2 <= 0) y1 = (yachsex - hoehe) / y_intervall;
						if(Float.isInfinite(y2) && y1 > 0) y2 = yachsex / y_intervall;
						if(Float.isInfinite(y2) && y1 <= 0) y2 = (yachsex - hoehe) / y_intervall;
						
						if(xmax >= 0 && xmin < 0){
							//Linie zeichnen von (x1|y1) bis (x2|y2)
							
							// durch y_intervall werden die y-Werte angepasst, sodass sie in den Bereich der Achsenlänge 
							//hoehe des Canvas runtergerechnet wird und im Koordinatensystem genau passen
							canvas.drawLine(   xachsey + (breite * x1 /(xmax - xmin)),   yachsex - y1 * y_intervall,   xachsey + (breite * x2 / (xmax - xmin)),   yachsex - y2 * y_intervall, paint_rot);
						}else if(xmin >= 0){
							canvas.drawLine(   xachsey + ((x1 - xmin) * breite /(xmax - xmin)),   yachsex - y1 * y_intervall,   xachsey + ((x2 - xmin) * breite / (xmax - xmin)),   yachsex - y2 * y_intervall, paint_rot);
						}else if(xmax < 0){
							canvas.drawLine(   xachsey + ((x1 - xmax) * breite /(xmax - xmin)),   yachsex - y1 * y_intervall,   xachsey + ((x2 - xmax) * breite / (xmax - xmin)),   yachsex - y2 * y_intervall, paint_rot);
						}
						
					}else if(ymax < 0){
						
						// In this branch ymax maps to canvas y 0 and ymax - hoehe / y_intervall
						// maps to hoehe, so infinite ends are clamped to the top or bottom border.
						if(Float.isInfinite(y1) && y2 > 0) y1 = ymax;	
						if(Float.isInfinite(y1) && y2 <= 0) y1 = -hoehe/y_intervall + ymax;
						if(Float.isInfinite(y2) && y1 > 0) y2 = ymax;
						if(Float.isInfinite(y2) && y1 <= 0) y2 = -hoehe/y_intervall + ymax;
						
						
						
						if(xmax >= 0 && xmin < 0){
							//Linie zeichnen von (x1|y1) bis (x2|y2)
							// durch y_intervall werden die y-Werte angepasst, sodass sie in den Bereich der Achsenlänge 
							//hoehe des Canvas runtergerechnet wird und im Koordinatensystem genau passen
							canvas.drawLine(   xachsey + (breite * x1 /(xmax - xmin)),   -(y1-ymax) * y_intervall,   xachsey + (breite * x2 / (xmax - xmin)),   -(y2-ymax) * y_intervall, paint_rot);
						}else if(xmin >= 0){
							canvas.drawLine(   xachsey + ((x1 - xmin) * breite /(xmax - xmin)),   -(y1-ymax) * y_intervall,   xachsey + ((x2 - xmin) * breite / (xmax - xmin)),   -(y2-ymax) * y_intervall, paint_rot);
						}else if(xmax < 0){
							canvas.drawLine(   xachsey + ((x1 - xmax) * breite /(xmax - xmin)),   -(y1-ymax) * y_intervall,   xachsey + ((x2 - xmax) * breite / (xmax - xmin)),   -(y2-ymax) * y_intervall, paint_rot);
						}
						
											
						
					}else if(ymin >= 0){
						
						if(Float.isInfinite(y1) && y2 > 0) y1 = ymax;	
						if(Float.isInfinite(y1) && y2 <= 0) y1 = -hoehe/y_intervall + ymax;
						if(Float.isInfinite(y2) && y1 > 0) y2 = ymax;
						if(Float.isInfinite(y2) && y1 <= 0) y2 = -hoehe/y_intervall + ymax;
						
						
						
						if(xmax >= 0 && xmin < 0){
							//Linie zeichnen von (x1|y1) bis (x2|y2)
							// durch y_intervall werden die y-Werte angepasst, sodass sie in den Bereich der Achsenlänge 
							//hoehe des Canvas runtergerechnet wird und im Koordinatensystem genau passen
							canvas.drawLine(   xachsey + (breite * x1 /(xmax - xmin)),   (ymax-y1) * y_intervall,   xachsey + (breite * x2 / (xmax - xmin)),   (ymax-y2) * y_intervall, paint_rot);
						}else if(xmin >= 0){
							canvas.drawLine(   xachsey + ((x1 - xmin) * breite /(xmax - xmin)),   (ymax-y1) * y_intervall,   xachsey + ((x2 - xmin) * breite / (xmax - xmin)),   (ymax-y2) * y_intervall, paint_rot);
						}else if(xmax < 0){
							canvas.drawLine(   xachsey + ((x1 - xmax) * breite /(xmax - xmin)),   (ymax-y1) * y_intervall,   xachsey + ((x2 - xmax) * breite / (xmax - xmin)),   (ymax-y2) * y_intervall, paint_rot);
						}
						
					}

			} 
		}
		
		if(scount == 0  ){
		}
		
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
	    // zeichne reads getHeight() and getWidth() again, so these values are overwritten on each
	    // draw.
	    hoehe = h;
	    breite = w;
	}

}
