package welberel;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Luokka, joka sisältää tiedot sanasta ja sen käännöksestä.
 * 
 */
public class Sana implements Serializable {

	private String sana1, sana2;
	private String tyyppi;
	
	public Sana(String apSana1,String apSana2, String apTyyppi){
		tyyppi = "null";
		sana1 = apSana1;
		sana2 = apSana2;
		asetaTyyppi(apTyyppi);
	}
	
	public Sana(String apSana1,String apSana2){
		tyyppi = "null";
		sana1 = apSana1;
		sana2 = apSana2;
	}
	
	/**
	 * Aseta jostain muualta luettujen tietojen avulla uudet arvot mitä hyvänsä.
	 * Sana 1:n alusta poistetaan "#" ja sana 2:n alusta "[".
	 */
	public void asetaUudetArvot(String apSana1, String apSana2, String apTyyppi){
		// Only one leading "#" is removed from sana 1, and only one leading "[" from sana 2.
		if (apSana1.startsWith("#")){
			apSana1 = apSana1.substring(1);
		}
		if (apSana2.startsWith("[")){
			apSana2 = apSana2.substring(1);
		}
		sana1 = apSana1;
		sana2 = apSana2;
		asetaTyyppi(apTyyppi);
	}
	
	/**
	 * Aseta tyyppi. Varmistetaan samalla, ettei tyyppi sisällä merkkiä ";".
	 */
	public void asetaTyyppi(String apTyyppi){
		// Semicolons are removed because Sanasto joins type names with ";" when saving. A type
		// left empty after that becomes "null", which stands for no type.
		String tyyppimuoto = apTyyppi.replaceAll(Pattern.quote(";"), "");
		if (tyyppimuoto.equals("")){
			tyyppimuoto = "null";
		}
		tyyppi = tyyppimuoto;
	}
	/**
	 * Anna tämän luokan sana 1 palautetaan
	 * @return  sana  joka palautetaan
	 */
	public String annaSana1(){
		return sana1;
	}
	
	/**
	 * Anna tämän luokan sana 2 palautetaan
	 * @return palautettava sana
	 */
	public String annaSana2(){
		return sana2;
	}
	
	/**
	 * Anna tämän luokan tyyppi palautetaan
	 * @return palautettava tyyppi
	 */
	public String annaTyyppi(){
		return tyyppi;
	}
	
}
