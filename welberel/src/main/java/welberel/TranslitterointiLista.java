package welberel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds original→replacement pairs as Sana objects. Sana 1 is the original, sana 2 the
 * replacement, and the type stays "null".
 */
public class TranslitterointiLista implements Serializable{
	private ArrayList<Sana> lista;
	
	public TranslitterointiLista(){
		lista = new ArrayList<Sana>();
	}
	
	/**
	 * lisää listaan uusi alkuperäinen->korvaava kirjain-paari
	 * @param alkup alkuperäinen kirjain
	 * @param uus korvaava kirjain
	 */
	public void lisaaListaan(String alkup, String uus){
		// The two-argument constructor keeps leading "#" and "[" characters, and a duplicate pair
		// is added again.
		Sana lisays = new Sana(alkup, uus);
		lista.add(lisays);
	}
	
	/**
	 * Anna translitterointilistan koko.
	 * @return tämän olion sisältämien transformaatioiden määrä.
	 */
	public int listanKoko(){
		return lista.size();
	}
	
	/**
	 * Anna indeksistön määräämä alkuperäinen.
	 * @param indeksi sanan, jonka sana-luokasta palautetaan, määräämiseen käytettävä indeksi
	 * @return palautettava alkuperäinen kirjain.
	 */
	public String annaAlkup(int indeksi){
		return lista.get(indeksi).annaSana1();
	}
	
	/**
	 * anna indeksistön määräämä korvaava.
	 * @param indeksi sanan, jonka sana-luokasta palautetaan, määräämiseen käytettävä indeksi
	 * @return palautettava korvaava kirjain.
	 */
	public String annaKorvaus(int indeksi){
		return lista.get(indeksi).annaSana2();
	}
	
	
	/**
	 * Kertoo onko olion listalla tietty käännös-pari.
	 * @param alkup alkuperäinen kirjain
	 * @param uus korvaava kirjain
	 * @return  true, jos sisältää tämän parin. Muutoin false.
	 */
	public boolean sisaltaako(String alkup, String uus){
		boolean vastaus = false;
		for (Sana sana: lista){
			// Both parts must match exactly. The search stops at the first match.
			if (sana.annaSana1().equals(alkup) && sana.annaSana2().equals(uus)){
				vastaus = true;
				break;
			}
		}
		return vastaus;
	}
}
