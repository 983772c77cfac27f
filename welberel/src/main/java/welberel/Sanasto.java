package welberel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import tools.IniRW;

/**
 * Luokka, joka sisältää koko sanaston kehityksen vaatimat tiedot, eli yksittäiset sanat, niiden tyypit sekä tiedot harjoittelun asetuksista.
 * 
 */
public class Sanasto implements Serializable{

	private ArrayList<Sana> sanat;
	private ArrayList<String> tyypit;
	private int kysymystyyppi, kysymysmaara, kokoerottelu;
	private TranslitterointiLista transLista;
	private String transTapa, ohitettavatKirjaimet;
	public boolean voikoMuokata;
	private boolean oikVas;
	
	
	public Sanasto(){
		voikoMuokata = true;
		kysymystyyppi = 0;
		kysymysmaara = 1;
		kokoerottelu = 0;
		sanat = new ArrayList<Sana>();
		tyypit = new ArrayList<String>();
		transLista = new TranslitterointiLista();
		transTapa = "1";
		ohitettavatKirjaimet = "";
		oikVas = false;
	}
	
	
	/**
	 * Lisää sanalista-luokkaan sana 1 ja sana 2. Jos sana 1 alkaa merkillä "#" tai sana 2 merkillä "[",
	 * merkki poistetaan. Tuntematon tyyppi muutetaan "null"-tyypiksi, eikä tyhjiä sanoja lisätä.
	 * @param apSana1 ensimmäinen sana
	 * @param apSana2 toinen sana
	 * @param apTyyppi sanan tyyppi
	 */
	public void lisaaSana(String apSana1, String apSana2, String apTyyppi){
		// Only types already in tyypit are kept, so lataaSanasto must read the type list before
		// the words. Any other type becomes "null".
		if (!tyypit.contains(apTyyppi)){
			apTyyppi = "null";
		}
		if (apSana1.startsWith("#")){
			apSana1 = apSana1.substring(1);
		}
		if (apSana2.startsWith("[")){
			apSana2 = apSana2.substring(1);
		}
		// A word is added only when both parts are non-empty. When loading, the settings group
		// "#asetukset" arrives here as "asetukset" with an empty answer and is skipped this way.
		if (apSana1.length()*apSana2.length() != 0){
			Sana uusSana = new Sana(apSana1,apSana2,apTyyppi);
			sanat.add(uusSana);
		}
	}
	
	
	/**
	 * Lisää valmis sana-olio suoraan listaan.
	 * @param luettu käsiteltävä sana.
	 */
	public void lisaaSanaKyselys(Sana luettu){
		sanat.add(luettu);
	}
	
	
	/**
	 * Tallenna sanasto-olion tiedot annettuun polkuun ".ini"-muodossa. Tossa muodossa tallennettu teksti voidaan sitten ladata takas sanastoksi uudelleen.
	 * @param apPolku polku johon tallentaa.
	 */
	public boolean tallennaSanasto(String apPolku){
		// Returns false without writing when editing is off, and false when writing fails.
		// Returns true when the file was written.
		if (!voikoMuokata){//jos on liian "kopiosuojattu", niin ei tallenneta.
			return false;
		}
		
		IniRW tallentaja = luoTallennusIni(apPolku);
		tallentaja.tallennaIni();
		return !tallentaja.onkoVirhe();
	}
	
	/**
	 * Luo INI (IniRW) sanaston tiedoista
	 * @param apPolku INI:lle annettava polku
	 * @return luotu IniRW
	 */
	private IniRW luoTallennusIni(String apPolku){
		IniRW tallentaja = new IniRW(apPolku,false);
		System.out.println(apPolku);
		// Each word is stored under its sana 1 as the group name, so words with the same sana 1
		// land in the same group.
		for (int in = 0; in < sanat.size(); in++){
			tallentaja.asetaArvo(sanat.get(in).annaSana1(), "vastaus", sanat.get(in).annaSana2());
			tallentaja.asetaArvo(sanat.get(in).annaSana1(), "tyyppi", sanat.get(in).annaTyyppi());
		}
		// Joined with ";", e.g. "verbi;substantiivi".
		String tyyppilistaus = "";
		for (int i = 0; i< tyypit.size(); i++){
			if (i != 0){
				tyyppilistaus = tyyppilistaus+";"+tyypit.get(i);}
			else {
				tyyppilistaus = tyyppilistaus+tyypit.get(i);
			}
		}
		tallentaja.asetaArvo("#asetukset", "tyypit", tyyppilistaus);
		tallentaja.asetaArvo("#asetukset", "kysymystapa", ""+kysymystyyppi);
		tallentaja.asetaArvo("#asetukset", "kysymysmaara", ""+kysymysmaara);
		tallentaja.asetaArvo("#asetukset", "kokoerottelu", ""+kokoerottelu);
		
		String trans = "";
		for (int in = 0; in< transLista.listanKoko(); in++){
			if (in != 0){
				trans = trans+";"+transLista.annaAlkup(in)+">"+transLista.annaKorvaus(in);
			} else {
				trans = trans + transLista.annaAlkup(in)+">"+transLista.annaKorvaus(in);
			}
		}
		tallentaja.asetaArvo("#asetukset", "trans", trans);
		tallentaja.asetaArvo("#asetukset", "transtapa", transTapa);
		tallentaja.asetaArvo("#asetukset", "oikealtavasem", ""+oikVas);
		tallentaja.asetaArvo("#asetukset", "ohitkirj", ohitettavatKirjaimet);
		return tallentaja;
	}
	
	/**
	 * Luo String pätkän joka sisältää ne asiat mitä tallennetaan.
	 * @return INI-muotoon oleva String
	 */
	public String luoINI(){
		// Empty path, since the result is used only as text.
		IniRW ini = luoTallennusIni("");
		return ini.toString();
	}
	
	/**
	 * Lue sanasto ini-tiedostosta. Olettaa jo valmiiksi avatun sellaisen tiedoston, mistä se kaivaa tiedot.
	 * @param lukija INI, josta luetaan.
	 */
	public void lataaSanasto(IniRW lukija){
		sanat.clear();
		tyypit.clear();
		// A fresh list replaces any object set earlier through asetaTransLista.
		transLista = new TranslitterointiLista();
		 
		String tyyppilistaus = lukija.lataaArvo("#asetukset", "tyypit", "null");
		try{
			int kohta;
			// Splits "a;b;c" into "a" and "b" in the loop and adds "c" after it. lisaaTyyppi drops
			// empty and "null" entries, so the default value gives an empty list.
			while (tyyppilistaus.contains(";")){
				kohta = tyyppilistaus.indexOf(";");
				lisaaTyyppi(tyyppilistaus.substring(0, kohta));
				tyyppilistaus = tyyppilistaus.substring(kohta+1, tyyppilistaus.length());
			}
			lisaaTyyppi(tyyppilistaus);
		} catch (Exception e){
			tyypit.clear();
		}
		for (int i = 0; i<lukija.montaRyhmaa(); i++){
			String sana1 = lukija.ryhmaIndeksilla(i);
			String sana2 = lukija.lataaArvo(sana1, "vastaus", "");
			String tyypi = lukija.lataaArvo(sana1, "tyyppi", "null");
			lisaaSana(sana1, sana2, tyypi); 
		}
		try{
			// One unparsable value resets all three settings to their defaults, even those already
			// read.
			kysymystyyppi = Integer.parseInt(lukija.lataaArvo("#asetukset", "kysymystapa", "0"));
			kysymysmaara = Integer.parseInt(lukija.lataaArvo("#asetukset", "kysymysmaara", "1"));
			kokoerottelu = Integer.parseInt(lukija.lataaArvo("#asetukset", "kokoerottelu", "0"));
		} catch (Exception e){
			kysymystyyppi = 0;
			kysymysmaara = 1;
			kokoerottelu = 0;
		}
		String muokkaus = lukija.lataaArvo("#asetukset", "kopiosuojaus", "false");
		// Loading can only turn editing off. voikoMuokata is never set back to true here.
		if (muokkaus.equals("true")){
			voikoMuokata = false;
		}
		String transli = lukija.lataaArvo("#asetukset", "trans", "");
		// Parses pairs such as "a>b;c>d". The first pass gives "a" and "b", then cuts 1+1+2 = 4
		// characters, leaving "c>d". That has no ";", so it ends the loop. A pair whose parts hold
		// ">" or ";" does not come back as it was saved.
		while (transli.contains(">")){
			String alkuOsa = transli.substring(0, transli.indexOf(">"));
			String loppuOsa;
			if (transli.contains(";")){
				loppuOsa = transli.substring(transli.indexOf(">")+1, transli.indexOf(";"));
				transli = transli.substring(alkuOsa.length()+loppuOsa.length()+2, transli.length());
			} else {
				loppuOsa = transli.substring(transli.indexOf(">")+1,transli.length());
				transli = "";
			}
			transLista.lisaaListaan(alkuOsa, loppuOsa);
		}
		// A missing key gives "0", while a new Sanasto starts with "1".
		transTapa = lukija.lataaArvo("#asetukset", "transtapa", "0");
		String lukus = lukija.lataaArvo("#asetukset", "oikealtavasem", "");
		if (lukus.equals("true")){
			oikVas = true;
		} else {
			oikVas = false;
		}
		ohitettavatKirjaimet = lukija.lataaArvo("#asetukset", "ohitkirj", "");
	}
	
	public void lataaSanasto(String polku){
		IniRW lukija = new IniRW(polku, true);
		lataaSanasto(lukija);
	}
	
	/**
	 * Anna sanojen määrä
	 * @return palautetaan sanojen määrä.
	 */
	public int sanaMaara(){
		return sanat.size();
	}
	
	/**
	 * Anna indeksin määräämä ensimmäinen sana.
	 * @param indeksi määrittää, minkä sanan sana-luokasta palautetaan.
	 * @return palautettava sana.
	 */
	public String sana1Indeksilla(int indeksi){
		// An index out of range gives "" instead of an exception, whereas sanaIndeksilla throws.
		String vastaus = "";
		try{
			vastaus = sanat.get(indeksi).annaSana1();
		} catch (Exception e){
		}
		return vastaus;
	}
	
	/**
	 * Anna annettuun indeksiin liittyvän Sanaluokan sisältämä sanaolio suoraan
	 * @param indeksi määrittää, minkä sanan sana-luokasta palautetaan.
	 * @return tietty sana, palautetaan suoraan sellaisenaan.
	 */
	public Sana sanaIndeksilla(int indeksi){
		return sanat.get(indeksi);
	}
	
	/**
	 * Anna indeksin määräämä toinen sana.
	 * @param indeksi määrittää, minkä sanan sana-luokasta palautetaan.
	 * @return palautettava sana
	 */
	public String sana2Indeksilla(int indeksi){
		String vastaus = "";
		try{
			vastaus = sanat.get(indeksi).annaSana2();
		} catch (Exception e){
		}
		return vastaus;	
	}
	
	/**
	 * Anna indeksin perusteella tietyn sanan tyyppi.
	 * @param indeksi määrittää, mistä sanasta palautetaan tiedot.
	 * @return palautettava tyyppi.
	 */
	public String sananTyyppi(int indeksi){
		String vastaus = "";
		try{
			vastaus = sanat.get(indeksi).annaTyyppi();
		} catch (Exception e){
		}
		return vastaus;
	}
	
	@Deprecated
	public String tyyppiIndeksilla(int indeksi){
		return sananTyyppi(indeksi);
	}
	
	
	/**
	 * Palauttaa tyyppilistan. LÄhinnä sen takia, ettei kyselyn tekemisessä käytettävän käytettävän objektin tarvitse olla
	 * täysivaltainen Sanasto-objekti.
	 * @return palauttaa ArrayList merkkijonoista.
	 */
	@Deprecated
	public ArrayList<String> annaTyypit(){
		return tyypit;
	}
	
	/**
	 * Palauttaa tyyppilistan. LÄhinnä sen takia, ettei kyselyn tekemisessä käytettävän käytettävän objektin tarvitse olla
	 * täysivaltainen Sanasto-objekti.
	 * @return palauttaa ArrayList merkkijonoista.
	 */
	public ArrayList<String> annaTyyppiLista(){
		// Returns the list itself, so changes made by the caller change this vocabulary.
		return tyypit;
	}
	
	/**
	 * Asettaa tyypit annetun ArrayListin perusteella
	 * @param uudet asetettava ArrayList
	 */
	public void asetaTyyppiLista(ArrayList<String> uudet){
		// Keeps the given list itself, not a copy.
		tyypit = uudet;
	}
	
	/**
	 * Palauttaa tyyppilistan String-taulukkona, ja ensimmäisenä alkiona on "". Näin saadaan 
	 * tyyppivalikkoon "null" ykköseksi.
	 * @return tyyppilista annettuna String-taulukkona.
	 */
	public String[] annaTyyppiListaNullilla(){
		// Types move one step: ["verbi"] gives ["", "verbi"].
		String[] lista = new String[tyypit.size()+1];
		lista[0] = "";
		for (int i = 0; i < tyypit.size(); i++){
			lista[i+1] = tyypit.get(i);
		}
		
		return lista;
	}
	
	/**
	 * Palauttaa tyyppilistan String-taulukkona. ei vielä sisällä "null", mikä on määritelty tyhjäksi tyypiksi. 
	 * @return tyyppilista annettuna String-taulukkona.
	 */
	public String[] annaTyyppiArray(){
		String[] lista = new String[tyypit.size()];
		for (int i = 0; i < tyypit.size(); i++){
			lista[i] = tyypit.get(i);
		}
		return lista;
	}
	
	/**
	 * Lisää tyyppi annettuun tyyppilistaan, kunhan se ei ole tyhjä ja ettei esim. erota tyyppejä keskenänsä.
	 * @param tyyppi lisättävä tyyppi.
	 */
	public void lisaaTyyppi(String tyyppi){
		tyyppi = tyyppi.replaceAll(";", "");
		if (tyyppi.equals("") || tyyppi.equals("null")){
		}
		else {
			if (!tyypit.contains(tyyppi)){
				tyypit.add(tyyppi);
			}
		}
	}
	
	/**
	 * Anna tyyppien määrä
	 * @return tyyppien määrä
	 */
	public int annaTyyppienMaara(){
		return tyypit.size();
	}
	
	/**
	 * Muuta listassa sijaitsevaa tyyppiä
	 * @param vanha muutettava tyyppi
	 * @param uusi tyypin uusi nimi
	 */
	public void muutaTyyppi(String vanha, String uusi){
		uusi = uusi.replaceAll(";", "");
		if (vanha.equals(uusi)){
			return;
		}
		if (!tyypit.contains(vanha)){
			return;
		}
		if (uusi.equals("") || uusi.equals("null")){
			return;
		}
		if (tyypit.contains(uusi)){
			// When the new name already exists, the old type is removed and its words merge into
			// the existing one. Otherwise the name is replaced at the same position.
			tyypit.remove(vanha);
		} else {
			int vanhanKohta = tyypit.indexOf(vanha);
			tyypit.set(vanhanKohta, uusi);
		}
		
		for (Sana sana : sanat){
			if (sana.annaTyyppi().equals(vanha)){
				sana.asetaTyyppi(uusi);
			}
		}
		
	}
	
	/**
	 * Anna tyyppi-listasta tyyppi paikassa i.
	 * @param i paikka josta kysellään.
	 * @return paikasta i löytyvä tyyppi
	 */
	public String annaTyyppiListasta(int i){
		return tyypit.get(i);
	}
	
	/**
	 * Poista tyyppi määräämästäsi kohdasta
	 * @param indeksi tyypin indeksi
	 */
	public void poistaTyyppi(int indeksi){
		poistaTyyppi(tyypit.get(indeksi));
	}
	
	/**
	 * poista valittu tyyppi, ja aseta sanan kaikki tyypit joihin se kuului null-tyypeiksi.
	 */
	public void poistaTyyppi(String tyyppi){
		if (tyypit.contains(tyyppi)){
			tyypit.remove(tyyppi);
			for (Sana sana : sanat){
				if (sana.annaTyyppi().equals(tyyppi)){
					sana.asetaTyyppi("null");
				}
			}
		}
	}
	
	/**
	 * Aseta kysymystapa ja kysymysmäärä.
	 */
	public void asetaKysymysTapa(int tapa, int maara){
		// A tapa outside 0–2 becomes 0, and a count below 1 becomes 1.
		if (tapa < 0 || tapa > 2){
			tapa = 0;
		}
		if (maara <= 0){
			maara = 1;
		}
		kysymystyyppi = tapa;
		kysymysmaara = maara;
	}
	
	/**
	 * Anna kysymystapa-luku
	 * 
	 * @return kysymystapaa kuvaava luku.
	 */
	public int annaKysymysTapa(){
		return kysymystyyppi;
	}
	
	/**
	 * Anna kysymysmäärä
	 * 
	 * @return kysymysmääräluku.
	 */
	public int annaKysymysMaara(){
		return kysymysmaara;
	}
	
	/**
	 * Asetus, jolla määrätään, että tarkistaessa olisiko sana sana1 vastaus sat-kysymykseen sana2, verrataan sat:n toisella puolella olevaa sanaa sat:n vasemmalla puolella olevaan sanaan, ja päin vastoin.
	 * @param oikevas totuusarvo annetaanko onko oikealta vasemmalle vai vasemmalta oikealle.
	 */
	public void asetaOikVas(boolean oikevas){
		oikVas = oikevas;
	}
	
	/**
	 * true, jos oikealta vasemmalle
	 * false, jos päinvastoin
	 * @return totuusarvo
	 */
	public boolean annaOikVas(){
		return oikVas;
	}
	
	/**
	 * aseta onko vertailun yhteydessä merkkikoolla väliä
	 * @param erottele totuusarvo
	 */
	public void asetaKirjainkokoErottelu(boolean erottele){
		if (erottele){
			kokoerottelu = 1;
		}else {
			kokoerottelu = 0;
		}
	}
	
	/**
	 * Annetaanko sakys ja vertailussa vastaus käyttää kirjainkokoa vertailussa.
	 * @return totuusarvo.
	 */
	public boolean erotellaankoKirjainkoko(){
		if (kokoerottelu == 1){
			return true;
		}
		return false;
	}
	
	public TranslitterointiLista annaTransLista(){
		return transLista;
	}
	
	/**
	 * Asetetaan translitterointilistan arvot.
	 * @param trans asetettava lista
	 */
	public void asetaTransLista(TranslitterointiLista trans){
		transLista = trans;
	}
	
	/**
	 * Sekoita sanastonlista satunnaiseen järjestykseen
	 */
	public void sekoitaSanat(){
		Collections.shuffle(sanat);
	}
	
	/**
	 * poista sanoja sanavalikoimastasi
	 * @param indeksi määrittää sanan jota ei enää pitäisi ottaa huomioon.
	 */
	public void poistaSana(int indeksi){
		sanat.remove(indeksi);
	}
	public void asetaTranslTapa(int i){
		transTapa = ""+i;
	}
	
	/**
	 * anna translitterointi tapa
	 * @return palauttaa sovellettavan translitterointitavan
	 */
	public int annaTranslTapa(){
		// A non-numeric stored value gives 0.
		try{
			return Integer.parseInt(transTapa);
		} catch(Exception e){
			return 0;
		}
	}
	
	/**
	 * aseta ohitettavia kirjaimia sisältävä String.
	 * @param kirjaimet ohitettavat kirjaimet
	 */
	public void asetaOhitettavatKirjaimet(String kirjaimet){
		ohitettavatKirjaimet = kirjaimet;
	}
	
	/**
	 * palauttaa ohitettavia kirjaimia sisältävän String-olion.
	 * @return ohitettavia kirjaimia sisältävä String
	 */
	public String annaOhitettavatKirjaimet(){
		return ohitettavatKirjaimet;
	}
	/**
	 * Invertoi sanavalikoima: jokaisen sanan sana 1 ja sana 2 vaihdetaan keskenään.
	 */
	public void invertoi(){
		for (Sana sana:sanat){
			// Swapping goes through asetaUudetArvot, so a leading "#" on the old sana 2 or "[" on
			// the old sana 1 is dropped. Inverting twice does not restore such words.
			sana.asetaUudetArvot(sana.annaSana2(), sana.annaSana1(), sana.annaTyyppi());
		}
	}
}
