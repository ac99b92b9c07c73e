/*
 * Reads an optional "- set" argument as an advanced-configuration flag and passes it to MainFrame.
 */
package run;

import frame.MainFrame;

public class Run
{
    public static void main(String[] args)
    {
        boolean isAllowChange=false;
        if(args.length>0)
        {
            // The shell splits "- set" into two arguments, "-" and "set", so they are rejoined as
            // "- set" before matching.
            if (args.length>1 && args[0].equals("-"))
            {
                args[0]="- "+args[1];
            }
            if (args[0].equals("- help"))
            {
                System.out.println("- set 允许高级配置");
                System.out.println("- help 帮助");
            }
            if (args[0].equals("- set"))
            {
                isAllowChange=true;
            }
        }
        new MainFrame(isAllowChange);
    }
}
