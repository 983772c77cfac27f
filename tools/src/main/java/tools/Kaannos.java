/*
 * Holds a translation key and its text, both fixed at construction; Kieli creates one for each
 * translation member.
 */
package tools;

public class Kaannos {
    private String id       =   "";
    private String kaannos  =   "";
    
    public Kaannos(String id, String kaannos) {
        this.id         =   id;
        this.kaannos    =   kaannos;
    }
    
    public String ID(){
        return id;
    }
    
    public String KAANNOS() {
        return kaannos;
    }
}
