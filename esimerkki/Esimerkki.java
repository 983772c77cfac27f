package esimerkki;

import welberel.Sanasto;

/**
 * Esimerkki: tekee sanaston, tallentaa sen komentorivillä annettuun tiedostoon,
 * lataa tiedoston uuteen sanastoon ja tulostaa sen sanat tyyppeineen.
 */
public class Esimerkki {
	public static void main(String[] args){
		Sanasto sanasto = new Sanasto();
		sanasto.lisaaTyyppi("substantiivi");
		sanasto.lisaaSana("talo", "house", "substantiivi");
		sanasto.lisaaSana("kissa", "cat", "substantiivi");
		sanasto.tallennaSanasto(args[0]);

		Sanasto ladattu = new Sanasto();
		ladattu.lataaSanasto(args[0]);
		for (int i = 0; i < ladattu.sanaMaara(); i++){
			System.out.println(ladattu.sana1Indeksilla(i) + " = " + ladattu.sana2Indeksilla(i) + " (" + ladattu.sananTyyppi(i) + ")");
		}
	}
}
