/*
 * Holds the PersonModel for per-person opening. Unlike the card holder, setModel passes the model
 * to ObjectHelper.requireNonNull before storing it, and getModel returns null until setModel runs.
 */
package door.handler;

import js.ble.service.domain.PersonModel;
import js.ble.service.utils.ObjectHelper;

/**
 * 按人员开门
 */
public class PersonOpenHandler extends BaseOpenHandler<PersonModel> {

    private PersonModel personModel;

    @Override
    public void setModel(PersonModel personModel){
        ObjectHelper.requireNonNull(personModel, "PersonModel is null");
        this.personModel = personModel;
    }

    @Override
    public PersonModel getModel(){
        return personModel;
    }

}
