// Stand-in for nymmd's MmdException: the checked error of model and motion loading.
package jp.nyatla.nymmd;

public class MmdException extends Exception {
    public MmdException() {
        super();
    }

    public MmdException(String message) {
        super(message);
    }
}
