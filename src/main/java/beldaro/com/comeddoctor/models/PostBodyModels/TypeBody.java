/*
 * Carries one package-private integer Key, which only the constructor sets.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class TypeBody {
    int Key;

    public TypeBody(int key){
        this.Key=key;
    }

}
