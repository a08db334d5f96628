/*
 * Mutable record of contact details, namely first and last name, phone, email, address, city and
 * zip code, plus a free-text note. Fields are filled one by one through setters after either
 * constructor. They are public and unvalidated, so any of them may be null.
 */
package app.model.data;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;

public class RecordData {
    public String firstName;
    public String lastName;
    public String phone;
    public String email;
    public String address;
    public String city;
    public String zipCode;
    public String note;

    /**
     * Leaves every field null.
     */
    public RecordData() {
    }

    /**
     * Sets only note; all contact fields stay null until their setters run.
     */
    public RecordData(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setEmail(String mail) {
        this.email = mail;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The output order differs from the declaration order: note, address, first name, email,
     * phone, last name, zip code, city. Each value is quoted, and a null field prints as null.
     */
    @Override
    public String toString() {
        return CipherStringsKt.decode(new byte[]{}, 101) + note + "'"
                + CipherStringsKt.decode(new byte[]{}, 146) + address + "'" + XorStringDecoder.decode(new byte[]{}, 146) + firstName + "'"
                + XorStringDecoder.decode(new byte[]{}, 104) + email + "'"
                + CipherStringsKt.decode(new byte[]{}, 78) + phone
                + "'" + XorStringDecoder.decode(new byte[]{}, 83) + lastName
                + "'" + XorStringDecoder.decode(new byte[]{}, 47) + zipCode + "'"
                + XorStringDecoder.decode(new byte[]{}, 202) + city + "'}";
    }
}
